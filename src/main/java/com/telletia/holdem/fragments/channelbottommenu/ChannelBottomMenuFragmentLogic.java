/*
 * Runs the channel menu's bottom bar. The bar has a free-gold button and a leaderboard button
 * whose click targets and images come from dynamic links, a view flipper that cycles banner feeds,
 * and a timed-bonus panel that can take the flipper's place. Showing the fragment registers for
 * dynamic-link events, rebuilds the feed and settles which of the flipper and bonus panel is
 * visible; pausing or stopping unregisters and stops flipping. When the links manager reports
 * completion or failure, the button and feed rebuilds are posted to the UI thread through task
 * objects. All view access goes through getBinding, which reads the logic's view holder.
 */
package com.telletia.holdem.fragments.channelbottommenu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.MainMenuGenActivity;
import com.telletia.infra.activities.base.BaseActivity;

import alnovio.AbstractBaseFragment;
import alnovio.ButtonActionType;
import alnovio.AdConfig;
import alnovio.AddViewData;
import alnovio.AddViewLayout;
import alnovio.AppScreenInfo;
import alnovio.AppUtil;
import alnovio.BaseMessage;
import alnovio.BottomBarFragment;
import alnovio.BottomBarViews;
import alnovio.BottomMenuContract;
import alnovio.ButtonState;
import alnovio.ButtonStateType;
import alnovio.ChannelMenuOpenListener;
import alnovio.ChannelMenuStartTask;
import alnovio.ChannelMenuStopTask;
import alnovio.ChannelTabListener;
import alnovio.DynamicLinkMessage;
import alnovio.DynamicLinkEvent;
import alnovio.DynamicLinksManager;
import alnovio.EventListener;
import alnovio.FirstItemClickListener;
import alnovio.FragmentLogic;
import alnovio.GameEvent;
import alnovio.GameListType;
import alnovio.LogicOptions;
import alnovio.Logger;
import alnovio.MessageKind;
import alnovio.OverlayItem;
import alnovio.PaymentOptionClickListener;
import alnovio.ProtocolAction;
import alnovio.TimedBonusManager;

import java.util.ArrayList;

public class ChannelBottomMenuFragmentLogic extends AbstractBaseFragment implements BottomMenuContract, EventListener {
  private static final String logTag = ChannelBottomMenuFragmentLogic.class.getSimpleName();

  /**
   * Stays null until the first timed-bonus server message arrives while the menu timed bonus is
   * active, then is reused for every later message.
   */
  private TimedBonusManager timedBonusController;
  /**
   * Built once by ensureAnimations and reused by every feed rebuild; showDefaultFeed removes them
   * from the flipper but leaves these fields set.
   */
  private Animation fadeInAnimation;
  private Animation fadeOutAnimation;

  /**
   * Greys the free-gold button by multiplying its background with gray, and enableButton clears
   * that filter; both first run refreshTimedBonus.
   */
  public void disableButton() {
    refreshTimedBonus();
    getBinding().freeGoldButton.setEnabled(false);
    getBinding().freeGoldButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
  }

  public void enableButton() {
    refreshTimedBonus();
    getBinding().freeGoldButton.setEnabled(true);
    getBinding().freeGoldButton.getBackground().setColorFilter(null);
  }

  /**
   * Only TIMED_BONUS messages of the game-type kind are handled here, and only while the menu
   * timed bonus is active; every message, handled or not, still reaches the superclass at the end.
   */
  @Override public void onServerEvent(BaseMessage message) {
    MessageKind kind = message.getKind();
    switch (kind.getId()) {
      case R.id.enum_game_type:
        switch ((GameListType) kind) {
          case TIMED_BONUS:
            if (AppUtil.isMenuTimedBonusActive()) {
              if (timedBonusController != null) {
                timedBonusController.onDataReceived(message);
              } else {
                // The first such message hides the feed flipper, then builds the manager with this
                // bar's binding and host activity; later messages go straight to the existing
                // manager.
                getBinding().addViewFlipper.setVisibility(View.INVISIBLE);
                timedBonusController = new TimedBonusManager(getBinding(), getHostActivity());
                timedBonusController.onDataReceived(message);
              }
            }
            break;
        }
        break;
    }
    super.onServerEvent(message);
  }

  @Override protected void initView(View view, Bundle savedInstanceState) {
    Logger.debug(this, "onFragmentCreated()");

    getBinding().settingsButton.setOnClickListener(new PaymentOptionClickListener(this, 18));

    refreshTimedBonus();

    Logger.info("ttttt", "onFragmentCreated - chanel");
    initButtons();
  }

  /**
   * Calls TimedBonusManager.claimBonus only while the menu timed bonus is active, and does nothing
   * otherwise.
   */
  private void refreshTimedBonus() {
    if (!AppUtil.isMenuTimedBonusActive()) {
      return;
    }
    TimedBonusManager.claimBonus();
  }

  /**
   * Binds free gold under request code 2001 and the leaderboard under 2000, then re-enables free
   * gold and clears any gray filter left by disableButton; each step overwrites state, so running
   * it again after links load is harmless.
   */
  private void initButtons() {
    bindButton(new ChannelMenuOpenListener(ChannelBottomMenuFragmentLogic.this), 2001);
    bindButton(new ChannelTabListener(this), 2000);
    getBinding().freeGoldButton.setEnabled(true);
    getBinding().freeGoldButton.getBackground().setColorFilter(null);
  }

  /**
   * The request code picks both the button and the dynamic-link slot: 2001 gives free gold, while
   * 2000 and any other code give the leaderboard. With no links for the slot, the passed listener
   * is used. Otherwise the passed listener is dropped and the click goes to FirstItemClickListener
   * with the whole link list.
   */
  private void bindButton(View.OnClickListener paymentOptionClickListener, int requestCode) {
    Button bindingButton;
    switch (requestCode) {
      case 2001:
        bindingButton = getBinding().freeGoldButton;
        break;
      case 2000:
        bindingButton = getBinding().leaderboardButton;
        break;
      default:
        bindingButton = getBinding().leaderboardButton;
    }

    ArrayList<OverlayItem> layoutSpots = DynamicLinksManager.INSTANCE.getButtonLinks(getHostActivity(), requestCode);

    if (layoutSpots == null || layoutSpots.size() == 0) {
      bindingButton.setOnClickListener(paymentOptionClickListener);
      return;
    }

    OverlayItem firstImage = layoutSpots.get(0);
    Bitmap freeGoldLiveImage = DynamicLinksManager.INSTANCE.getBitmap(firstImage.imageName);

    // If the first link's bitmap is not loaded, the button keeps its current background but still
    // gets the link click handler.
    if (freeGoldLiveImage != null) {
      bindingButton.setBackgroundDrawable(new ButtonState(ButtonStateType.PRESSED, freeGoldLiveImage, null));
    }

    bindingButton.setOnClickListener(new FirstItemClickListener(this, layoutSpots));
  }

  /**
   * Stops flipping and unregisters even when onPause already did; onPause skips both while the
   * fragment is hidden.
   */
  @Override public void onStop() {
    super.onStop();
    stopFeedBox2();
    unregisterDynamicLinksListener();
  }

  /**
   * Rebuilds the flipper only under a MainMenuGenActivity, using the feed links for that
   * activity's layout id. Each link whose bitmap is loaded becomes an AddViewLayout page, and
   * links without one are skipped.
   */
  private void createFeedBox2() {
    Logger.debug(this, "createFeedBox()");
    BaseActivity activity = getHostActivity();

    if (!(activity instanceof MainMenuGenActivity)) {
      return;
    }

    BottomBarViews binding = getBinding();

    int flipInterval = TelletiaPokerApplication.getInstance().getGameState().getSettings().flipInterval;
    Logger.debug(this, "===> setting flipInterval=" + flipInterval);
    binding.addViewFlipper.setFlipInterval(flipInterval);
    int layoutId = ((MainMenuGenActivity) activity).getLayoutId();
    ArrayList<OverlayItem> layoutSpots = DynamicLinksManager.INSTANCE.getFeedLinks(activity, layoutId);
    // Old pages are cleared first, so repeated refreshes replace the feed instead of stacking
    // duplicate pages.
    binding.addViewFlipper.removeAllViews();

    if (layoutSpots != null && layoutSpots.size() != 0) {
      ensureAnimations();
      binding.addViewFlipper.setInAnimation(fadeInAnimation);
      binding.addViewFlipper.setOutAnimation(fadeOutAnimation);

      Logger.debug(this, "Found dynamic feeds for bottom menu ... generating...");

      for (OverlayItem layoutSpot : layoutSpots) {
        Logger.debug(this, ">>>>> Dynamic Link #", layoutSpot.linkId, " generated");
        AddViewData data = new AddViewData();
        // linkId is parsed as a decimal int, so a non-numeric id throws NumberFormatException
        // here.
        data.viewId = Integer.parseInt(layoutSpot.linkId);
        data.action = layoutSpot.action;

        // For interstitial actions the created ad config only feeds a log line for type 2, subType
        // 2; the page data is not changed by it.
        if (data.action.getType() == ButtonActionType.Interstitial) {
          AdConfig adConfig = ((ProtocolAction) data.action).createInterstitial();
          if (adConfig != null) {
            switch (adConfig.type) {
              case 2:
                switch (adConfig.subType) {
                  case 2:
                    Logger.info(this, "Banner is currently not supported in version 4.3.1 of nativeX api");
                    break;
                }
                break;
            }
          }
        }

        data.image = DynamicLinksManager.INSTANCE.getBitmap(layoutSpot.imageName);

        if (data.image == null) {
          continue;
        }

        AddViewLayout addView = new AddViewLayout(activity, activity, data);
        binding.addViewFlipper.addView(addView);
      }

      // The page count decides, not the link count: three links with one missing bitmap give two
      // pages and flipping starts, while three missing bitmaps give zero pages and the fallback.
      if (binding.addViewFlipper.getChildCount() == 0) {
        showDefaultFeed();
      } else {
        startFeedBox2();
      }
    } else {
      showDefaultFeed();
    }
  }

  /**
   * Adds one centered image sized from the addViewResource dimensions, and both the image and the
   * whole flipper open payment option 3. The animations are cleared and flipping is not started,
   * since there is only one page.
   */
  private void showDefaultFeed() {
    Logger.debug(this, "No special feeds to add... generating default fall back...");
    BottomBarViews binding = getBinding();

    ImageView imgAdd = new ImageView(getActivity());
    int addResourceWidth = (int) getResources().getDimension(R.dimen.addViewResourceWidth);
    int addResourceHeight = (int) getResources().getDimension(R.dimen.addViewResourceHeight);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(addResourceWidth, addResourceHeight);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    imgAdd.setLayoutParams(layoutParams);
    imgAdd.setScaleType(ImageView.ScaleType.FIT_XY);

    AppScreenInfo dppLoader = (AppScreenInfo) TelletiaPokerApplication.getInstance().getResourceLoader();
    imgAdd.setImageBitmap(dppLoader.loadBitmap(376, false, 99));
    imgAdd.setOnClickListener(new PaymentOptionClickListener(this, 3));
    RelativeLayout relativeLayout = new RelativeLayout(getActivity());
    relativeLayout.addView(imgAdd);
    binding.addViewFlipper.addView(relativeLayout);
    binding.addViewFlipper.setOnClickListener(new PaymentOptionClickListener(this, 3));
    binding.addViewFlipper.setInAnimation(null);
    binding.addViewFlipper.setOutAnimation(null);
    binding.addViewFlipper.postInvalidate();
  }

  /**
   * A hidden fragment is not refreshed here; onHiddenChanged(false) does that when it is shown.
   */
  @Override public void onResume() {
    Logger.debug(this, "onResume()");
    super.onResume();

    if (!isHidden()) {
      refreshOnShow();
    }
  }

  /**
   * Mirrors onResume: only a visible fragment unregisters and stops flipping here.
   */
  @Override public void onPause() {
    Logger.debug(this, "onPause()");
    super.onPause();
    if (!isHidden()) {
      unregisterDynamicLinksListener();
      stopFeedBox2();
    }
  }

  @Override protected FragmentLogic buildLogic() {
    Logger.debug(this, "createSkin()");
    return new BottomBarFragment(this);
  }

  @Override protected LogicOptions createOptions() {
    LogicOptions config = new LogicOptions();
    config.showTopBar = true;
    config.showBottomBar = true;
    return config;
  }

  @Override protected void handleBack(GameEvent message) {
    Logger.debug(this, "onBackReceived()");
  }

  /**
   * Type 12 events are cast to DynamicLinkMessage; every other type is ignored.
   */
  @Override public void onEvent(GameEvent message) {
    switch (message.getType()) {
      case 12:
        onDynamicLinksEvent((DynamicLinkMessage) message);
        break;
    }
  }

  /**
   * Showing re-registers, rebuilds the feed and sets visibility. Hiding only recomputes
   * visibility; it neither unregisters nor stops flipping.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    if (!hidden) {
      refreshOnShow();
    } else {
      updateVisibility();
    }

    super.onHiddenChanged(hidden);
  }

  /**
   * The cast expects the logic built by buildLogic to hold a BottomBarViews.
   */
  private BottomBarViews getBinding() {
    return (BottomBarViews) getLogic().getViewHolder();
  }

  /**
   * Flipping starts only with two or more pages, so a single page stays still.
   */
  private void startFeedBox2() {
    BottomBarViews binding = getBinding();
    Logger.debug(this, "startFeedBox()");
    if (binding.addViewFlipper != null && binding.addViewFlipper.getChildCount() > 1) {
      Logger.debug(this, ">>>>>> Starting...");
      binding.addViewFlipper.startFlipping();
    }
  }

  private void stopFeedBox2() {
    BottomBarViews binding = getBinding();
    if (binding.addViewFlipper != null) {
      Logger.debug(this, "stopFeedBox()");
      binding.addViewFlipper.stopFlipping();
    }
  }

  /**
   * A full completion, a completion with failures and a single failure all trigger the same two
   * UI-thread rebuilds, so a partial load still refreshes with whatever did load.
   */
  private void onDynamicLinksEvent(DynamicLinkMessage e) {
    Logger.debug(this, "onDynamicLinksManagerEvent()");
    switch (e.getEventType()) {
      case DYNAMIC_LINKS_COMPLETE:
      case DYNAMIC_LINKS_COMPLETE_WITH_FAILURES:
      case DYNAMIC_LINK_FAILED:
        scheduleButtonRefresh();
        scheduleFeedRefresh();
        break;
    }
  }

  private void scheduleFeedRefresh() {
    postOnUi(new ChannelMenuStartTask(ChannelBottomMenuFragmentLogic.this));
  }

  /**
   * Post a runnable to be executed on the UI thread. If no activity is
   * available, the runnable is dropped and not dispatched anywhere.
   */
  private void postOnUi(Runnable runnable) {
    BaseActivity activity = getHostActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
  }

  /**
   * Runs initButtons for ChannelMenuStartTask, which scheduleFeedRefresh posts.
   */
  public static void initButtonsFor(ChannelBottomMenuFragmentLogic logic) {
    logic.initButtons();
  }

  /**
   * Runs createFeedBox2 for ChannelMenuStopTask, which scheduleButtonRefresh posts.
   */
  public static void createFeedBoxFor(ChannelBottomMenuFragmentLogic logic) {
    logic.createFeedBox2();
  }

  private void scheduleButtonRefresh() {
    postOnUi(new ChannelMenuStopTask(ChannelBottomMenuFragmentLogic.this));
  }

  /**
   * Registers for the three events that onDynamicLinksEvent acts on; onPause and onStop remove the
   * same three.
   */
  private void registerDynamicLinksListener() {
    Logger.debug(this, "setDynamicLinksManagerListener()");
    DynamicLinksManager.INSTANCE.addListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE, this);
    DynamicLinksManager.INSTANCE.addListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE_WITH_FAILURES, this);
    DynamicLinksManager.INSTANCE.addListener(DynamicLinkEvent.DYNAMIC_LINK_FAILED, this);
  }

  private void unregisterDynamicLinksListener() {
    Logger.debug(this, "removeDynamicLinksManagerListener()");
    DynamicLinksManager.INSTANCE.removeListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE, this);
    DynamicLinksManager.INSTANCE.removeListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE_WITH_FAILURES, this);
    DynamicLinksManager.INSTANCE.removeListener(DynamicLinkEvent.DYNAMIC_LINK_FAILED, this);
  }

  @Override public String getName() {
    return logTag;
  }

  /**
   * Registering before the rebuild means a links completion that arrives afterwards still triggers
   * another rebuild through onDynamicLinksEvent.
   */
  public void refreshOnShow() {
    registerDynamicLinksListener();
    createFeedBox2();
    updateVisibility();
  }

  /**
   * Acts only in ChannelMenuActivity with both views bound. Without the menu timed bonus the feed
   * shows; with it, a visible bar shows the bonus panel and a hidden bar shows the feed.
   */
  private void updateVisibility() {
    if (!(getHostActivity() instanceof ChannelMenuActivity)) {
      return;
    }
    if (getBinding().addViewFlipper == null || getBinding().consecutiveBonusLayout == null) {
      return;
    }
    if (!AppUtil.isMenuTimedBonusActive()) {
      getBinding().addViewFlipper.setVisibility(View.VISIBLE);
      getBinding().consecutiveBonusLayout.setVisibility(View.INVISIBLE);
      return;
    }
    // When active, display the right one.
    if (isHidden()) {
      getBinding().addViewFlipper.setVisibility(View.VISIBLE);
      getBinding().consecutiveBonusLayout.setVisibility(View.INVISIBLE);
    } else {
      getBinding().consecutiveBonusLayout.setVisibility(View.VISIBLE);
      getBinding().addViewFlipper.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The side panel is the timed bonus panel, shown in place of the banner feed. ChannelMenuActivity
   * shows it on the tournament lobby (101) whenever the menu timed bonus is active. Does nothing
   * before the views are bound.
   */
  public void showSidePanel() {
    BottomBarViews binding = getBinding();
    if (binding.addViewFlipper == null || binding.consecutiveBonusLayout == null || !AppUtil.isMenuTimedBonusActive()) {
      return;
    }
    binding.consecutiveBonusLayout.setVisibility(View.VISIBLE);
    binding.addViewFlipper.setVisibility(View.INVISIBLE);
  }

  /**
   * ChannelMenuActivity calls this on every screen but the tournament lobby: the bar goes back to
   * its own choice between the feed and the bonus panel (updateVisibility).
   */
  public void hideSidePanel() {
    updateVisibility();
  }

  /**
   * Builds each one-second fade lazily, once per instance: the fade-in decelerates and the
   * fade-out accelerates.
   */
  private void ensureAnimations() {
    if (fadeInAnimation == null) {
      fadeInAnimation = new AlphaAnimation(0, 1);
      fadeInAnimation.setInterpolator(new DecelerateInterpolator());
      fadeInAnimation.setDuration(1000);
    }
    if (fadeOutAnimation == null) {
      fadeOutAnimation = new AlphaAnimation(1, 0);
      fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
      fadeOutAnimation.setDuration(1000);
    }
  }
}
