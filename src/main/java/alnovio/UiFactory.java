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


   /** The libGDX controller of the table's game view (GameFragment) for that screen. */
   public GameController createController(ScreenHost screenHost) {
      return new GameTableScreen(screenHost);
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

   /**
    * The overlay BaseScreenController.showOverlay lays over the activity; the default factory has
    * none (null).
    */
   public OverlayData createOverlay() {
      return null;
   }

   public abstract PopupHandler createHandler(PopupContext context);

   public abstract Navigator createNavigator(PopupContext context);

   public abstract PaymentFragmentFactory createRouter();

   public abstract GameSettings createSettings();

   /**
    * The transition to the age-gate screen (AgeGateFragment), shown in place over the activity
    * in front (the loading screen).
    */
   public ScreenTransition createAgeGateScreen() {
      return new ScreenTransitionBuilder(AgeGateFragment.SCREEN_ID, null, null).build();
   }

   /** The screen controller an activity creates in onCreate. */
   public abstract BaseScreenController createScreenController(BaseActivity activity);

   public abstract ActivityView createActivityView(BaseActivity activity);

   public abstract StringTable createAnalytics();

   public abstract ActivityHelper createActivityHelper(BaseActivity activity);

   public abstract ActivityHelper createActivityHelper(BaseActivity activity, ActivityHelperOptions options);

   public EventHandler createEventHandler() {
      return new EventHandler();
   }

   public abstract PopupDialog createScreenPresenter(PopupContext context, PopupModel model);

   /** The dialog to message a player, opened from that player's profile. */
   public MessageDialog createPlayerDialog(BaseActivity activity, PlayerDataBase player) {
      return new MessageDialog(activity, player);
   }

   /**
    * Adds the tile of a tournament type to the row: the item's bitmap scaled to the given width,
    * with the margin on each side, its title below when withTitle is set, and the item's click
    * listener. The tile's view is kept in the item.
    */
   public void addTourView(android.widget.LinearLayout parent, TourItem item, int width, int margin, boolean withTitle) {
      android.content.Context context = parent.getContext();
      android.widget.LinearLayout tile = new android.widget.LinearLayout(context);
      tile.setOrientation(android.widget.LinearLayout.VERTICAL);
      tile.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
      android.widget.ImageView image = new android.widget.ImageView(context);
      image.setAdjustViewBounds(true);
      image.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
      image.setImageBitmap(BaseApplication.getInstance().getScreenInfo().getBitmap(item.imageId, false));
      tile.addView(image, new android.widget.LinearLayout.LayoutParams(width,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
      if (withTitle && item.title != null) {
         android.widget.TextView title = new android.widget.TextView(context);
         title.setText(item.title);
         title.setGravity(android.view.Gravity.CENTER);
         tile.addView(title);
      }
      android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
      params.leftMargin = margin;
      params.rightMargin = margin;
      tile.setOnClickListener(item.listener);
      parent.addView(tile, params);
      item.setView(tile);
   }
}
