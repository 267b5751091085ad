/*
 * Singleton that forwards each getter to the current BaseApplication instance, so callers get
 * whatever factory the application supplies at call time; nothing is cached here.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

public class AppFactories {

   public static final AppFactories INSTANCE = new AppFactories();


   private AppFactories() {
   }

   public UiFactory getUiFactory() {
      return BaseApplication.getInstance().getUiFactory();
   }

   public IntentProvider getIntentProvider() {
      return BaseApplication.getInstance().getIntentProvider();
   }

   public ComponentFactory getComponentFactory() {
      return BaseApplication.getInstance().getComponentFactory();
   }
}
