/*
 * Creates the presenters, screen controllers and loaders that screens use, building a new object
 * on each call. The concrete methods supply default types that subclasses may override. Subclasses
 * must provide the two screen presenters and the default level.
 */
package alnovio;

import com.telletia.infra.activities.OpeningGenActivity;
import com.telletia.infra.ui.components.button.BackButton;

public abstract class ComponentFactory {

   public BackButtonPresenter createBackButtonPresenter(BackButton view) {
      return new BackButtonPresenter(view);
   }

   /**
    * Returns the standard controller; createLayoutHelper differs only in building a
    * LayoutScreenController.
    */
   public ScreenController createScreenHelper(ScreenComponent screen) {
      return new StandardScreenController(screen);
   }

   public ScreenController createLayoutHelper(ScreenComponent screen) {
      return new LayoutScreenController(screen);
   }

   public OpeningPresenter createOpeningPresenter(OpeningGenActivity context) {
      return new OpeningPresenter(context);
   }

   public ScreenLoader createLoader(ScreenComponent component) {
      return new DefaultScreenLoader(component);
   }

   public abstract ScreenController createScreenPresenter(ScreenComponent screen);

   public abstract ScreenController createAltScreenPresenter(ScreenComponent screen);

   public abstract int getDefaultLevel();
}
