package com.telletia.holdem.fragments.channelsaletopmenu;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;

import alnovio.AbstractBaseFragment;
import alnovio.AndroidVersion;
import alnovio.AppFactories;
import alnovio.BaseMessage;
import alnovio.ChannelSaleTopMenuState;
import alnovio.ChannelSaleTopMenuViews;
import alnovio.ClaimClickListener;
import alnovio.CoinAnimation;
import alnovio.CoinFinishListener;
import alnovio.DeviceUtils;
import alnovio.ErrorType;
import alnovio.EventListener;
import alnovio.FloatingBarAnimatorListener;
import alnovio.FloatingBarClickListener;
import alnovio.FloatingBarData;
import alnovio.FragmentLogic;
import alnovio.FragmentLogicFactory;
import alnovio.GameEvent;
import alnovio.GameHost;
import alnovio.DataType;
import alnovio.HideTickerClickListener;
import alnovio.LimitedTimeSale;
import alnovio.LogicOptions;
import alnovio.MessageKind;
import alnovio.OverlayType;
import alnovio.PreferenceStore;
import alnovio.SaleCountdownTimer;
import alnovio.ScreenInfo;
import alnovio.StartAnimatorRunnable;
import alnovio.TickerClickListener;
import alnovio.TickerEvent;
import alnovio.TickerHideListener;
import alnovio.TickerState;

import java.util.ArrayList;

/**
 * Controls the limited time sale in the top menu bar.
 */
public class ChannelSaleTopMenuFragmentLogic extends AbstractBaseFragment implements EventListener, SaleCountdownTimer.Host {

  /**
   * Recomputed from saleData.endTime and the wall clock on each update, so it is zero or negative
   * once the end time has passed.
   */
  private CountDownTimer saleTimer;
  private long remainingMillis;
  private LimitedTimeSale saleData;

  /**
   * A list of screen ids in which the sale ticker can be viewed.
   */
  private ArrayList<Integer> allowedIds;

  /**
   * An animation of a coin flip.
   */
  private CoinAnimation coinAnimation;

  /**
   * Represents whether the floating bar (the timer) is currently in place or
   * slid out. True if it is in place and false otherwise.
   */
  private boolean isBarInPlace = true;

  /**
   * allowedIds is built once. Views are set up only while the floating bar is active, but the chip
   * pile background is set either way.
   */
  @Override public void initView(View view, Bundle savedInstanceState) {
    if (allowedIds == null) {
      initAllowedIds();
    }
    if (refreshFloatingBarState()) {
      setupViews();
    }

    setChipPileBackground();
  }

  /**
   * Resume and pause both re-check whether the bar belongs on the current screen.
   */
  @Override public void onResume() {
    super.onResume();
    refreshTicker();
  }

  @Override public void onPause() {
    super.onPause();
    refreshTicker();
  }

  @Override protected FragmentLogic buildLogic() {
    FragmentLogicFactory componentFactory = (FragmentLogicFactory) AppFactories.INSTANCE.getComponentFactory();
    return componentFactory.createSaleTopMenuLogic(this);
  }

  public ChannelSaleTopMenuViews getStateManager() {
    return (ChannelSaleTopMenuViews) getLogic().getViewHolder();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    refresh();
    refreshTicker();
  }

  @Override public void onServerEvent(BaseMessage message) {
    MessageKind kind = message.getKind();
    switch (kind.getId()) {
      case R.id.enum_infra_type:
        switch ((ErrorType) kind) {
          case ACCOUNT_INFO:
            refreshTicker();
            break;
        }
        break;

      case R.id.enum_game_internal_type:
        switch ((DataType) kind) {
          case FLOATING_BAR:
            // The new data replaces the held data before the logic refreshes and the ticker is
            // re-checked.
            getStateManager().saleData = (FloatingBarData) message;
            ((ChannelSaleTopMenuState) getLogic()).refresh();
            refreshTicker();
            break;
        }
        break;
    }
  }

  @Override protected void handleBack(GameEvent message) {
  }

  @Override public void onEvent(GameEvent message) {
    switch (message.getType()) {
      case 1005:
        TickerEvent tickerEvent = (TickerEvent) message;
        switch (tickerEvent.getTickerState()) {
          case SHOW_TICKER:
            // The ticker is shown only if a sale is stored under "LimitedTimeSaleData"; otherwise
            // the event is ignored.
            saleData = (LimitedTimeSale) TelletiaPokerApplication.getData("LimitedTimeSaleData");
            if (saleData != null) {
              showTicker();
            }
            break;

          case HIDE_TICKER:
            hideTicker(tickerEvent.enabled);
            break;

          // Hides the ticker, then drops the stored sale object and all three preference entries
          // for it.
          case SALE_ENDED:
            hideTicker(tickerEvent.enabled);
            saleData = null;
            TelletiaPokerApplication.removeStoredObject("LimitedTimeSaleData");
            PreferenceStore.INSTANCE.remove("LimitedTimeSaleData");
            PreferenceStore.INSTANCE.remove("LimitedTimeSaleDataPrefix");
            PreferenceStore.INSTANCE.remove("LimitedTimeSaleExpireTime");
            break;
        }
    }
  }

  @Override protected LogicOptions createOptions() {
    // The sale ticker's events reach onEvent.
    getHostActivity().postEvent(TickerState.SHOW_TICKER, this);
    getHostActivity().postEvent(TickerState.HIDE_TICKER, this);
    getHostActivity().postEvent(TickerState.SALE_ENDED, this);
    LogicOptions fragmentConfig = new LogicOptions();
    fragmentConfig.showTopBar = true;
    return fragmentConfig;
  }

  /**
   * Cancels the timer and releases the coin animation so neither outlives the fragment.
   */
  @Override protected void onLogicDestroyed() {
    super.onLogicDestroyed();

    if (saleTimer != null) {
      saleTimer.cancel();
      saleTimer = null;
    }

    if (coinAnimation != null) {
      coinAnimation.release();
      coinAnimation = null;
    }
  }

  private void showTicker() {
    Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_down);
    getStateManager().saleTickerLayout.setEnabled(true);
    getStateManager().saleTickerLayout.startAnimation(animation);
    getStateManager().saleTickerLayout.setVisibility(View.VISIBLE);

    //define onclick action only after it became visible.
    getStateManager().saleTickerLayout.setOnClickListener(new TickerClickListener(this));

    startCountdown();
  }

  /**
   * Needs saleData to be non-null, because computeRemaining reads it. Any running timer is
   * cancelled first so only one ticks. An elapsed sale dispatches SALE_ENDED at once; otherwise a
   * timer ticks every 1000 ms.
   */
  private void startCountdown() {
    updateCountdownText();
    if (saleTimer != null) {
      saleTimer.cancel();
    }

    if (remainingMillis <= 0) {
      dispatchSaleEnded(remainingMillis);
    } else {
      saleTimer = new SaleCountdownTimer(ChannelSaleTopMenuFragmentLogic.this, remainingMillis, 1000);
      saleTimer.start();
    }
  }

  private void updateCountdownText() {
    computeRemaining();
    String time = formatTime(remainingMillis);
    getStateManager().saleTickerTimer.setText(time);
  }

  /**
   * Hours wrap modulo 24. For example, 90,061,000 ms (25 h 1 min 1 s) shows as "01:01:01".
   */
  private String formatTime(long remainingTime) {
    String time =
        String.format("%02d:%02d:%02d", (int) (remainingTime / (1000 * 60 * 60) % 24), (int) (remainingTime / (1000 * 60) % 60),
            (int) (remainingTime / 1000) % 60);
    return time;
  }

  private void computeRemaining() {
    long currentTime = System.currentTimeMillis();
    remainingMillis = saleData.endTime - currentTime;
  }

  /**
   * Nothing is sent without an activity. Only a strictly negative remainder turns off the
   * animation; exactly zero leaves animate as the event sets it.
   */
  private void dispatchSaleEnded(long millisUntilFinish) {
    BaseActivity baseActivity = getHostActivity();

    if (baseActivity == null) {
      return;
    }

    TickerEvent saleEnd = new TickerEvent(TickerState.SALE_ENDED);
    if (millisUntilFinish < 0) {
      saleEnd.enabled = false;
    }
    baseActivity.dispatchEvent(saleEnd);
  }

  /**
   * Each tick of the sale timer rewrites the remaining time from the end time and the clock.
   */
  @Override public void onSaleTick() {
    updateCountdownText();
  }

  /**
   * The timer ran out while the ticker was shown, so the ticker slides away.
   */
  @Override public void onSaleFinished() {
    dispatchSaleEnded(0);
  }

  /**
   * Without animation the ticker disappears at once. With animation, the button is disabled first
   * so it can't be clicked while sliding up, and TickerHideListener handles the end of the slide.
   */
  private void hideTicker(boolean withAnimate) {
    if (!withAnimate) {
      getStateManager().saleTickerLayout.setVisibility(View.GONE);
    } else {
      getStateManager().saleTickerLayout.setEnabled(false);
      Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_up);
      animation.setAnimationListener(new TickerHideListener(this));
      getStateManager().saleTickerLayout.startAnimation(animation);
    }
  }

  /**
   * Screen ids where the bar may appear, compared against getScreenId() in refreshTicker.
   */
  private void initAllowedIds() {
    this.allowedIds = new ArrayList<Integer>();
    allowedIds.add(15);
    allowedIds.add(104);
    allowedIds.add(101);
    allowedIds.add(106);
  }

  /**
   * The entry point to building the views in the specific fragment state.
   */
  private void setupViews() {
    bindFloatingBarButton();
    bindTickerButtons();
    startCoinAnimation();
  }

  /**
   * Runs the coin sprite animation for a specified duration.
   */
  public void startCoinAnimation() {
    // Releases the previous animation before building a new one.
    if (coinAnimation != null) {
      coinAnimation.release();
    }
    // The lines below need coinAnimation to be non-null. buildCoinFrames assigns it only when the
    // coin view's background is already an AnimationDrawable.
    buildCoinFrames();
    coinAnimation.setDuration(3500);
    coinAnimation.setFinishListener(new CoinFinishListener(ChannelSaleTopMenuFragmentLogic.this));
    getStateManager().coinImage.setBackgroundDrawable(coinAnimation);
    coinAnimation.setRunning(true);
  }

  /**
   * Sets the background for the chip pile image.
   */
  public void setChipPileBackground() {
    Drawable background = ScreenInfo.loadDrawable(getHostActivity(), R.drawable.sale_ticker_chip_pile_gold);
    if (background != null) {
      getStateManager().saleTickerImage.setBackgroundDrawable(background);
    }
  }

  /**
   * Take each of the coin sprites and sequence them into an animation frame
   * drawable
   */
  private void buildCoinFrames() {
    ImageView coinView = getStateManager().coinImage;
    // Seventeen frames: sprites 1 to 8 twice, then sprite 1 again. Frame i takes its duration from
    // index i of the current drawable, so that drawable needs at least 17 frames.
    final int[] resid = { R.drawable.flip_coin_1, R.drawable.flip_coin_2, R.drawable.flip_coin_3, R.drawable.flip_coin_4, R.drawable.flip_coin_5,
        R.drawable.flip_coin_6, R.drawable.flip_coin_7, R.drawable.flip_coin_8, R.drawable.flip_coin_1, R.drawable.flip_coin_2, R.drawable.flip_coin_3,
        R.drawable.flip_coin_4, R.drawable.flip_coin_5, R.drawable.flip_coin_6, R.drawable.flip_coin_7, R.drawable.flip_coin_8,
        R.drawable.flip_coin_1 };

    if (coinView.getBackground() instanceof AnimationDrawable) {
      AnimationDrawable oldDrawable = (AnimationDrawable) coinView.getBackground();

      AnimationDrawable drawable = new AnimationDrawable();
      for (int i = 0; i < resid.length; i++) {
        drawable.addFrame(ScreenInfo.loadDrawable(getHostActivity(), resid[i]), oldDrawable.getDuration(i));
      }
      // On SDK 11 and above no view is passed; below 11 the floating bar is passed.
      coinAnimation = new CoinAnimation(drawable, AndroidVersion.getSdkVersion() >= 11 ? null : getStateManager().floatingBarLayout);
    }
  }

  /**
   * Binds the click events of the ticker's hide and claim buttons.
   */
  private void bindTickerButtons() {
    getStateManager().hideButton.setOnClickListener(new HideTickerClickListener(ChannelSaleTopMenuFragmentLogic.this));
    getStateManager().claimButton.setOnClickListener(new ClaimClickListener(ChannelSaleTopMenuFragmentLogic.this));
  }

  /**
   * Binds clicking the floating bar.
   */
  private void bindFloatingBarButton() {
    getStateManager().floatingBarLayout.setOnClickListener(new FloatingBarClickListener(ChannelSaleTopMenuFragmentLogic.this));
  }

  /**
   * In place, the bar slides out. Otherwise the title text is restored (empty while no floating
   * bar data arrived; the bar is hidden then) and the bar slides back.
   */
  private void updateFloatingBar(boolean apply) {
    if (isBarInPlace) {
      slideFloatingBarOut(apply);
    } else {
      FloatingBarData data = getStateManager().saleData;
      showFloatingBarText(data == null ? "" : data.title, getResources().getDimension(R.dimen.floatingBarTextSize), apply);
    }
  }

  /**
   * Slides the floating bar out by 65% of its width.
   * 
   * @param apply
   *            passed on to the listener of the slide animation.
   */
  @TargetApi(11) public void slideFloatingBarOut(final boolean apply) {
    final ChannelSaleTopMenuViews holder = getStateManager();
    // The flag changes before the animation starts, so a second toggle goes the other way even
    // mid-slide.
    isBarInPlace = false;

    //Slides out the bar using Android 11+.
    if (AndroidVersion.getSdkVersion() >= 11) {
      // Moves 0.65 × width along X; a 200 px bar shifts 130 px. Before layout getWidth is 0, and
      // the bar doesn't move.
      ObjectAnimator translateLeft = ObjectAnimator.ofFloat(holder.floatingBarLayout, "translationX", holder.floatingBarLayout.getWidth() * 0.65f);
      translateLeft.addListener(new FloatingBarAnimatorListener(ChannelSaleTopMenuFragmentLogic.this, apply));
      GameHost.post(new StartAnimatorRunnable(ChannelSaleTopMenuFragmentLogic.this, translateLeft));
    }
    //Slides out the bar on API levels below 11.
    else {
      Animation sliderAnim = getStateManager().closeAnimation;
      holder.floatingBarLayout.startAnimation(sliderAnim);
    }
  }

  /**
   * Sets the text of the floating bar and slides the bar back into place.
   * 
   * @param text
   *            the text to be displayed in the floating bar
   * @param textSize
   *            the size of the text in pixels
   * @param animateTicker
   *            passed on to the listener of the slide animation.
   */
  @TargetApi(11) public void showFloatingBarText(String text, float textSize, final boolean animateTicker) {
    final ChannelSaleTopMenuViews holder = getStateManager();
    setFloatingBarText(text, textSize);

    isBarInPlace = true;
    if (AndroidVersion.getSdkVersion() >= 11) {
      //slide right into view using Android 11+
      ObjectAnimator translateRight = ObjectAnimator.ofFloat(holder.floatingBarLayout, "translationX", 0);
      translateRight.addListener(new FloatingBarAnimatorListener(ChannelSaleTopMenuFragmentLogic.this, animateTicker));
      translateRight.start();
    } else {
      Animation sliderAnim = getStateManager().openAnimation;
      getStateManager().floatingBarLayout.startAnimation(sliderAnim);
    }
  }

  private void setFloatingBarText(String text, float textSize) {
    getStateManager().floatingBarTitle.setText(text);
    // Pixel units match getDimension, which returns pixels.
    getStateManager().floatingBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  }

  /**
   * Shows the floating bar on the allowed screens while it is active, and
   * hides it otherwise.
   */
  public void refreshTicker() {
    // Relies on allowedIds having been built in initView and on an attached activity.
    // Each pass through the first branch rebinds the listeners and restarts the coin.
    if (allowedIds.contains(getHostActivity().getScreenId()) && refreshFloatingBarState()) {
      setupViews();
      getStateManager().floatingBarLayout.setVisibility(View.VISIBLE);
    } else {
      Drawable coinImage = getStateManager().coinImage.getBackground();
      if (coinImage instanceof CoinAnimation) {
        ((CoinAnimation) coinImage).stop();
      }

      getStateManager().floatingBarLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Refreshes the floating bar state and returns the new state of the
   * isActive member. If there is no floatingBarData, returns false.
   * 
   * @return the new isActive state of floatingBarData, false if it doesn't
   *         exist.
   */
  private boolean refreshFloatingBarState() {
    // Data pushed by a FLOATING_BAR message takes precedence; the application store is read only
    // when nothing is held.
    if (getStateManager().saleData == null) {
      getStateManager().saleData = (FloatingBarData) TelletiaPokerApplication.getData(FloatingBarData.DATA_KEY);
    }

    if (getStateManager().saleData != null && getStateManager().saleData.isActive) {
      ((ChannelSaleTopMenuState) getLogic()).refresh();

      // isActive is overwritten from the linked login type: 3 for GPConnect, 1 otherwise. This block runs
      // only while the bar is active, so once set to false, isActive stays false in this object.
      switch ((OverlayType) getStateManager().saleData.floatingBar.getType()) {
        case GPConnect:
          getStateManager().saleData.isActive = !DeviceUtils.isLinked(3);
          break;
        default:
          getStateManager().saleData.isActive = !DeviceUtils.isLinked(1);
          break;
      }

      return getStateManager().saleData.isActive;
    }

    return false;
  }

  /**
   * Toggles the floating bar with the transition applied.
   */
  public void restoreFloatingBar() {
    updateFloatingBar(true);
  }
}
