package alnovio;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.ui.components.CountDownTimerText;

/**
 * Concrete methods give defaults that subclasses may override. The abstract ones must be supplied.
 */
public abstract class UiFactory {

   public PopupDialog createPresenter(PopupContext context, PopupModel model) {
      return new DefaultPopupDialog(context, model);
   }


   public SoundPlayer createSoundEffectPlayer() {
      return new SoundPlayer(SoundResources.effectSound, SoundType.SOUND_EFFECT);
   }


   /**
    * The Bundle named inflater is passed straight to ScreenView.
    */
   public ScreenView createView(Context context, Bundle inflater) {
      return new ScreenView(context, inflater);
   }

   public ProgressConfig createProgressConfig() {
      Resources res = BaseApplication.getInstance().getResources();
      // Text and values come from app resources. The final argument is always null here.
      return new ProgressConfig(res.getString(StringResources.progressPrimaryText), res.getString(StringResources.progressSecondaryText), res.getInteger(IntegerResources.progressPrimaryValue), res.getInteger(IntegerResources.progressSecondaryValue), null);
   }

   /**
    * Uses the shared OverlayHandler instance, not one from createTimerFactory(). timerId may be
    * empty.
    */
   public CountDownTimerText createCountDownTimer(LinearLayout parent, TimersHandler timersHandler, int color, int startTime, boolean reuseRemainingTimer, Integer... timerId) {
      return OverlayHandler.getInstance().createCountDownTimer(parent, timersHandler, color, startTime, reuseRemainingTimer, timerId);
   }

   /**
    * Returns a new handler on every call.
    */
   public OverlayHandler createTimerFactory() {
      return new OverlayHandler();
   }

   public abstract PopupHandler createHandler(PopupContext context);

   public abstract Navigator createNavigator(PopupContext context);

   public abstract PaymentFragmentFactory createRouter();

   public abstract GameSettings createSettings();

   public abstract ActivityView createActivityView(BaseActivity activity);

   public abstract StringTable createAnalytics();

   public abstract ActivityHelper createActivityHelper(BaseActivity activity);

   public abstract ActivityHelper createActivityHelper(BaseActivity activity, ActivityHelperOptions options);

   public EventHandler createEventHandler() {
      return new EventHandler();
   }

   public abstract PopupDialog createScreenPresenter(PopupContext context, PopupModel model);
}
