/*
 * Runs the channel screen's top bar, which shows coin and cash balances, rank progress, profile
 * and status images, and counters for inbox, gifts and online friends. updateBalanceDisplays()
 * refreshes the whole bar, and server messages and game events refresh single parts of it. A
 * claimed daily bonus counts the coin display up from the old balance to the new one with a
 * SplashTimer, and a limited-time sale shows a ticker counting down once per second until it
 * posts a sale-ended event. A java.util.Timer polls online friends every three minutes while the
 * fragment is shown. This polling is started on resume or show and stopped on pause, hide or
 * destroy.
 */
package com.telletia.holdem.fragments.channeltopmenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.DailyBonusActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

import alnovio.FragmentLogicFactory;
import alnovio.StatusImageEvent;
import alnovio.TickerEvent;
import alnovio.TickerState;
import alnovio.AutoShrinkTextRunnable;
import alnovio.NameTextRunnable;
import alnovio.BuyCoinsClickListener;
import alnovio.TopMenuButtonListener;
import alnovio.SaleTickerClickListener;
import alnovio.SaleCountdownTimer;
import alnovio.OnlineFriendsTimerTask;
import alnovio.TopMenuClickListener;
import alnovio.TopMenuItemListener;
import alnovio.TopBarViewHolder;
import alnovio.TopMenuButtonAnimator;
import alnovio.ExperienceLevelStatus;
import alnovio.StyledText;
import alnovio.LimitedTimeSale;
import alnovio.AppUtil;
import alnovio.BalanceManager;
import alnovio.AppFactories;
import alnovio.GameSession;
import alnovio.DownloadMessage;
import alnovio.DownloadEvent;
import alnovio.PreferenceStore;
import alnovio.SplashTimer;
import alnovio.GameEvent;
import alnovio.EventListener;
import alnovio.TimerMessage;
import alnovio.TimerEvent;
import alnovio.LogicOptions;
import alnovio.FragmentLogic;
import alnovio.MessageKind;
import alnovio.ErrorType;
import alnovio.BaseMessage;
import alnovio.DailyBonusState;
import alnovio.MoneyFormat;
import alnovio.TextViewUtils;
import alnovio.Logger;
import alnovio.SoundType;
import alnovio.SoundManager;
import alnovio.SoundCommand;
import alnovio.SoundItem;
import alnovio.BaseScreenFragment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Timer;

/**
 * The logic of the channel screen's top menu.
 */
public class ChannelTopMenuFragmentLogic extends BaseScreenFragment implements EventListener, SaleCountdownTimer.Host {
	/** LimitedTimeSale - Reference */
	private LimitedTimeSale limitedSale;
	/** Remaining time of the limited sale in millis */
	private long saleRemainingMillis;

	/** Related to OnlineFriends */
	private Timer onlineFriendsTimer;
	/**
	 * Poll task run by onlineFriendsTimer; cancelled and rebuilt each time the timer restarts.
	 */
	private OnlineFriendsTimerTask onlineFriendsTask;
	/**
	 * Wall-clock millis of the last friends-count update, used to pick the first delay when
	 * polling restarts; a value of 0 makes the first poll run at once.
	 */
	private long lastOnlineFriendsRequest;

	/** While set, updateBalanceDisplays() does nothing. */
	private boolean updatesInhibited;
	/**
	 * Badge animators for the three top-bar icons, created in setupTopMenuButtons(); the count
	 * updaters call them, so they must exist before a server message arrives.
	 */
	private TopMenuButtonAnimator friendsButton;
	private TopMenuButtonAnimator mailButton;
	private TopMenuButtonAnimator giftButton;

	/**
	 * Upper and lower limits for the number of ticks in the bonus count-up animation.
	 */
	private final int maxBonusTicks = 25;
	private final int minBonusTicks = 1;

	/**
	 * Count-up state: bonusProgress is the value shown now, bonusTarget is the final balance, and
	 * each tick adds bonusTickStep.
	 */
	private long bonusProgress;
	private long bonusTarget;
	private int bonusTickCount;
	private int bonusTickStep;

	/**
	 * Kept so the FINISHED handler can dispose the same effect that claimDailyBonus() started.
	 */
	private SoundItem dailyBonusSound = null;

	/**
	 * Used to tell the bonus timer's events apart from those of other timers.
	 */
	private final String bonusTimerId = "BONUS_ANIM_TIMER_ID";
	
	/** Counter Sale Countdown Timer */
	private CountDownTimer saleCountdown;
	
	@Override
	public void initView(View view, Bundle savedInstanceState) {
		setupClickListeners();
		setupTopMenuButtons();
	}

	protected void setupClickListeners() {
		TopBarViewHolder stateManager = getViewHolder();

		// The integers passed to these listeners are kept as given; they tell the listeners which
		// item was chosen.
		TopMenuItemListener listenerCash = new TopMenuItemListener(this, getHostActivity(), 6);
		stateManager.cashBuyButton.setOnClickListener(listenerCash);

		TopMenuItemListener listenerCoins = new TopMenuItemListener(this, getHostActivity(), 5);
		stateManager.buyButton.setOnClickListener(listenerCoins);

		stateManager.friendsIcon.setOnClickListener(new TopMenuClickListener(this, 23));
		stateManager.giftIcon.setOnClickListener(new TopMenuClickListener(this, 13));
		stateManager.mailIcon.setOnClickListener(new TopMenuClickListener(this, 11));
	}

	@Override
	protected FragmentLogic buildLogic() {
		return ((FragmentLogicFactory) AppFactories.INSTANCE.getComponentFactory()).createTopMenuLogic(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Registered here and removed in onPause, so profile-image events arrive only while the
		// fragment is resumed.
		TelletiaPokerApplication.getInstance().getGameState().addListener(DownloadEvent.PROFILE_IMAGE_READY, this);
		// A hidden fragment skips the refresh and the polling; onHiddenChanged does both once it
		// becomes visible.
		if (!isHidden()) {
			updateBalanceDisplays();
			startOnlineFriendsTimer();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		TelletiaPokerApplication.getInstance().getGameState().removeListener(DownloadEvent.PROFILE_IMAGE_READY, this);
		stopOnlineFriendsTimer();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			updateBalanceDisplays();
			startOnlineFriendsTimer();
		} else {
			stopOnlineFriendsTimer();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void onLogicDestroyed() {
		super.onLogicDestroyed();
		
		// The sale countdown is stopped here only, not on pause, so it keeps ticking while the
		// fragment is paused.
		if(saleCountdown != null) {
			saleCountdown.cancel();
			saleCountdown = null;
		}
		
		stopOnlineFriendsTimer();
	}

	public TopBarViewHolder getViewHolder() {
		return (TopBarViewHolder) getLogic().getViewHolder();
	}

	@Override
	public void onActivityResult(int requestCode, int aResultCode, Intent data) {
		switch (aResultCode) {
		// RESULT_COLLECTED starts the daily bonus claim before the base class sees the result.
		case DailyBonusActivity.RESULT_COLLECTED:
			claimDailyBonus();
			break;
		// Back on the daily bonus screen (request 42): the server credited the bonus already, so
		// the bar shows the balance.
		case Activity.RESULT_CANCELED:
			if (requestCode == 42) {
				BaseApplication.getInstance().getGameManager().setDailyBonus(null);
				updateBalanceDisplays();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, aResultCode, data);
	}

	private void claimDailyBonus() {
		dailyBonusSound = new SoundItem(R.raw.daily_bonus_coins, SoundType.SOUND_EFFECT);

		SoundManager.INSTANCE.play(dailyBonusSound);

		DailyBonusState dBonus = BaseApplication.getInstance().getGameManager().getDailyBonus();
		// Without stored daily bonus data the sound still plays, but no count-up runs.
		if (dBonus != null) {
			startBonusAnimation(dBonus.amount);
		}
	}

	public void setUpdatesInhibited(boolean newValue) {
		this.updatesInhibited = newValue;
	}

	/**
	 * The coin figure shows the timed-bonus remaining value while a timed bonus runs uncollected
	 * with a known value. Otherwise it shows the balance minus any pending daily bonus, floored at
	 * 0. Example: balance 5000 and daily bonus 1000 give 4000, and the later animation counts up
	 * to 5000. Balance 500 and bonus 1000 log an error and show 0.
	 */
	public void updateBalanceDisplays() {
		long buyTextValue = 0;
		if (!updatesInhibited) {
			BalanceManager gs = TelletiaPokerApplication.getInstance().getGameState();
			updateProfileImage();
			updateRankDisplay();
			updateStatusImage();
			updateDisplayName();
			updateCashBuyButton();
			applyTitleStyle();
			updateInboxCount2();
			updateGiftCount2();
			updateFriendsCount();

			BaseApplication app = BaseApplication.getInstance();

			long currentBalance = gs.getBalance();
			if (gs.isTimedBonusRunning() && !gs.isBonusCollected() && gs.getTimedBonusRemaining() != -1) {
				buyTextValue = gs.getTimedBonusRemaining();
			} else {
				DailyBonusState bon = gs.getDailyBonus();
				if (bon != null) {
					long totalBonus = bon.amount;
					if (totalBonus > currentBalance) {
						app.logException(new Throwable(), "Daily bonus error! Total bonus cannot be larger than balance. Balance=" + currentBalance + " totalBonus=" + totalBonus);
					}
					currentBalance -= totalBonus;
				}
				buyTextValue = (currentBalance >= 0) ? currentBalance : 0;
			}

			this.updateBuyButton(buyTextValue);
		}
	}

	private void updateRankDisplay() {
	
		ExperienceLevelStatus accountInfoData = TelletiaPokerApplication.getInstance().getGameState().getExperienceLevel();
		TopBarViewHolder varHolder = getViewHolder();
		
		int progress = 0;
		try {
			// Maps the percentage onto the rating bar's scale: 40 percent with a max of 5 gives
			// (40*5)/100 = 2.
			progress = (int) ((accountInfoData.percentageInPlayerStatus * varHolder.rankBar.getMax()) / 100.0F);
			varHolder.rankProgress.setMax(accountInfoData.upperExperienceLevel);
			varHolder.rankProgress.setProgress((int) accountInfoData.currentExperience);
			varHolder.rankText.setText((accountInfoData.currentExperience + " / " + accountInfoData.upperExperienceLevel));
			autoShrinkText(varHolder.rankText);
			varHolder.rankBar.setRating(progress);
			varHolder.rankValueText.setText(String.valueOf(accountInfoData.rankValue));
		} catch (Exception e) {
			Logger.log("setUserRank", "AccountInfoData is null!!!");
			String stackTrace = "NO StackTrace";
			if (e != null) {
				final StringWriter result = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(result);
				e.printStackTrace(printWriter);
				stackTrace = result.toString();
				printWriter.close();
			}

			Logger.log("setUserRank", "NullPointerException");
			Logger.log("setUserRank", "\nAccountInfoData=" + accountInfoData);
			Logger.log("setUserRank", "\naccountInfoData.percentageInPlayerStatus=" + (accountInfoData != null ? accountInfoData.percentageInPlayerStatus : "accountInfoData is NULL"));
			Logger.log("setUserRank", "\nvarHolder=" + varHolder);
			Logger.logTrace("setUserRank", new Object[] { "\nvarHolder.playerRank=" + (varHolder != null ? varHolder.rankBar : "varHolder is NULL") });
			Logger.log("setUserRank", "\n" + stackTrace);
		}
	}

	/**
	 * Auto Shrink Text
	 * 
	 * @param textView
	 */
	private void autoShrinkText(TextView textView) {
		// Posted so the shrinking runs after the view has laid out the new text.
		textView.post(new AutoShrinkTextRunnable(this, textView));
	}

	/**
	 * True only when the view has a layout and its last line has ellipsized characters; before the
	 * first layout it gives false.
	 */
	private boolean isTextEllipsized(TextView textView) {
		Layout l = textView.getLayout();
		return l != null && l.getLineCount() > 0 && l.getEllipsisCount(l.getLineCount() - 1) > 0;
	}

	/**
	 * Update display name.
	 */
	protected void updateDisplayName() {
		if (getViewHolder().displayNameText != null) {
			getViewHolder().displayNameText.setText(BaseApplication.getInstance().getGameManager().getDisplayName());
		}
	}

	/**
	 * Update buy button.
	 */
	protected void updateBuyButton(long value) {
		TelletiaPokerApplication dpa = TelletiaPokerApplication.getInstance();
		GameSession gs = dpa.getGameState();

		TopBarViewHolder vh = getViewHolder();

		String oldValue = vh.coinsText.getText().toString();
		String sValue = MoneyFormat.formatWithCommas(value);

		vh.buyButton.setText(gs.getText("BUY"));
		vh.buyButton.setTypeface(null, Typeface.BOLD);

		TextViewUtils.autoSizeText(vh.buyButton);
		vh.buyButton.invalidate();
		// Rewrites coinsText only when the formatted value changed, so repeated refreshes with the
		// same balance do not post another NameTextRunnable.
		if (!oldValue.equals(sValue)) {

			setNameText(sValue);
		}
	}

	private void setNameText(String sValue) {
		final TopBarViewHolder vh = getViewHolder();
		
		vh.coinsText.setText(sValue);

		// The runnable runs after the new text is laid out, with the holder and the value that was
		// just set.
		vh.coinsText.post(new NameTextRunnable(this, vh, sValue));
	}

	/**
	 * Gets the view screen rect.
	 *
	 * @param view the view
	 * @return the view screen rect
	 */
	private Rect getViewScreenRect(View view) {
		// Bounds in absolute screen coordinates, found from the view's on-screen top-left corner
		// plus its width and height.
		Rect viewRect = new Rect();
		int[] pos = new int[2];

		view.getLocationOnScreen(pos);
		int x = pos[0];
		int y = pos[1];

		viewRect.set(x, y, x + view.getWidth(), y + view.getHeight());
		return viewRect;
	}

	public ImageView getAvatarImageView() {
		return getViewHolder().avatarFrame;
	}

	/**
	 * Update cash buy button.
	 */
	private void updateCashBuyButton() {
		TopBarViewHolder vh = getViewHolder();
		TelletiaPokerApplication dpa = TelletiaPokerApplication.getInstance();
		GameSession gs = dpa.getGameState();

		String oldValue = vh.cashAmountText.getText().toString();
		String sValue = MoneyFormat.formatWithCommas(BaseApplication.getInstance().getGameManager().getCashBalance());

		vh.cashBuyButton.setText(gs.getText("BUY"));
		vh.cashBuyButton.setTypeface(null, Typeface.BOLD);

		TextViewUtils.autoSizeText(vh.cashBuyButton);

		vh.cashBuyButton.invalidate();
		if (!oldValue.equals(sValue)) {
			vh.cashAmountText.setText(sValue);
		}
	}

	/**
	 * Update profile image.
	 */
	protected void updateProfileImage() {
		ImageView profileImage = getViewHolder().profileImage;
		if (profileImage != null) {
			profileImage.setImageBitmap(BaseApplication.getInstance().getGameManager().getProfileBitmap());
			// The buy-coins click listener is set again on every profile-image update; it is set
			// only when the profile image view exists.
			getViewHolder().buyCoinsButton.setOnClickListener(new BuyCoinsClickListener(this));
		}
	}

	protected void updateStatusImage() {
		ImageView statusIcon = getViewHolder().statusImage;
		if(statusIcon != null) {
			
			statusIcon.setImageBitmap(TelletiaPokerApplication.getInstance().getGameState().getProfileBitmap());
			
		}
		
	}


	/**
	 * Apply title style.
	 */
	private void applyTitleStyle() {
		StyledText style = new StyledText(getViewHolder().titleText.getText().toString(), null);
		AppUtil.applyLabelData(getViewHolder().titleText, style);
	}

	@Override
	public void onServerEvent(BaseMessage aMessage) {
		MessageKind header = aMessage.getKind();

		// Only infra-type messages are handled. Account, login and balance messages refresh the
		// whole bar, while the other cases each refresh one counter.
		if (header.getId() == R.id.enum_infra_type) {
			ErrorType error = (ErrorType) header;
			switch (error) {
			case ACCOUNT_INFO:
			case LOGIN_INFO:
			case ACCOUNT_BALANCE_UPDATE:
				updateBalanceDisplays();
				break;
			case NEW_CONVERSATION_MESSAGE:
				updateInboxCount2();
				break;
			case PROMOTION_NOTIFICATION:
				// a promotion arrived: the list that answers gives the new count
				TelletiaPokerApplication.getInstance().getPlayer().requestPromotions(0, 15);
				updateGiftCount2();
				break;
			case LIST_PROMOTIONS:
				updateGiftCount2();
				break;
			case LIST_PLAYER_INFO:
				// Stamping the time before the restart makes the next poll a full three minutes
				// after this update.
				lastOnlineFriendsRequest = System.currentTimeMillis();
				startOnlineFriendsTimer();
				updateFriendsCount();
				break;
			default:
				// Do nothing
				break;
			}
		}
	}

	private void setupTopMenuButtons() {

		// Each animator wraps an icon with its selector and glow drawables; its listener also gets
		// the matching count text view.
		friendsButton = createMenuButton(getViewHolder().friendsIcon, R.drawable.top_bar_friend_btn_selector, R.drawable.top_bar_friend_button_glow, getViewHolder().friendsCountText);

		mailButton = createMenuButton(getViewHolder().mailIcon, R.drawable.top_bar_mail_btn_selector, R.drawable.top_bar_mail_button_glow, getViewHolder().inboxCountText);

		giftButton = createMenuButton(getViewHolder().giftIcon, R.drawable.top_bar_gift_btn_selector, R.drawable.top_bar_gift_button_glow, getViewHolder().giftCountText);
	}

	private TopMenuButtonAnimator createMenuButton(View aView, int aTopLayerId, int aBadgeId, TextView aCount) {
		TopMenuButtonAnimator animator = new TopMenuButtonAnimator(getActivity(), aView, aTopLayerId, aBadgeId);
		animator.setListener(new TopMenuButtonListener(this, aTopLayerId, aCount));
		return animator;
	}

	private void updateInboxCount2() {
		Logger.log(this, new Object[] { "updateInboxCount()" });
		TopBarViewHolder varHolder = getViewHolder();
		BalanceManager gs = TelletiaPokerApplication.getInstance().getGameState();
		int inboxCount = BaseApplication.getInstance().getGameManager().getInboxCount();
		varHolder.inboxCountText.setText(Integer.toString(inboxCount));

		// The badge uses the player's badgeCount, not the inbox count; an empty inbox clears it.
		if (inboxCount > 0) {
			mailButton.setBadge(gs.getPlayer().badgeCount);
		} else {
			mailButton.clearBadge();
		}
	}

	private void updateGiftCount2() {
		Logger.log(this, new Object[] { "updateGiftCount()" });
		TopBarViewHolder varHolder = getViewHolder();
		BalanceManager gs = TelletiaPokerApplication.getInstance().getGameState();
		
		// With no player or no gifts the counter shows "0". Counts of 100 or more show "99+", so
		// 150 becomes "99+".
		if (gs.getPlayer() != null && gs.getPlayer().hasGifts) {
			int count = gs.getGiftCount();
			String countStr = (count < 100) ? String.valueOf(count) : "99+";
			varHolder.giftCountText.setText(countStr);

			if (count > 0) {
				giftButton.setBadge(count);
			} else {
				giftButton.clearBadge();
			}

		} else {
			varHolder.giftCountText.setText("0");
			giftButton.clearBadge();
		}
	}

	private void updateFriendsCount() {
		TopBarViewHolder varHolder = getViewHolder();
		BalanceManager gs = TelletiaPokerApplication.getInstance().getGameState();
		
		varHolder.friendsCountText.setText(String.valueOf(gs.getFriendsOnlineCount()));

		if (gs.getFriendsOnlineCount() > 0) {
			friendsButton.setBadge(gs.getFriendsOnlineCount());
		} else {
			friendsButton.clearBadge();
		}
	}

	@Override
	public void handleBack(GameEvent aEvent) {
	}
	@Override
	public void onEvent(GameEvent event) {
		// Each event id is cast to the event class its handler expects, so an id must always
		// arrive with that class.
		switch(event.getType()) {
		case 0:
			handleProfileImageEvent((DownloadMessage) event);
			break;
		case 5:
			handleBonusTimerEvent((TimerMessage) event);
			break;
		case 1005:
			handleLimitedSaleEvent((TickerEvent) event);
			break;
		case 1009:
			handleStatusImageEvent((StatusImageEvent) event);
			break;
		default:
			break;
		}
	}

	private void handleLimitedSaleEvent(TickerEvent event) {
		switch(event.getTickerState()) {
		case SHOW_TICKER:
			limitedSale = (LimitedTimeSale) TelletiaPokerApplication.getData("LimitedTimeSaleData");
			if (limitedSale != null) {
				showLimitedSaleTicker();
			}
			break;
		// Clears the sale from memory and from the persisted preference keys, so it is not
		// restored on a later start.
		case SALE_ENDED:	
			limitedSale = null;
			if (saleCountdown != null) {
				saleCountdown.cancel(); // the sale may end first on the sale bar's own countdown
			}
			getViewHolder().saleTickerView.setVisibility(View.INVISIBLE);

			TelletiaPokerApplication.removeStoredData("LimitedTimeSaleData");
			PreferenceStore.INSTANCE.remove("LimitedTimeSaleData");
			PreferenceStore.INSTANCE.remove("LimitedTimeSaleDataPrefix");
			PreferenceStore.INSTANCE.remove("LimitedTimeSaleExpireTime");
			break;
		default:
			break;
		}
	}

	private void handleProfileImageEvent(DownloadMessage event) {
		switch(event.getEventType()) {
		case PROFILE_IMAGE_READY:
			updateProfileImage();
			break;
		default:
			break;
		}
	}

	private void handleStatusImageEvent(StatusImageEvent event) {
		switch(event.getEventType()) {
		case STATUS_IMAGE_READY:
			updateStatusImage();
			break;
		default:
			break;
		}
	}

	/**
	 * SCHEDULE ticks add bonusTickStep until bonusTarget is reached. FINISHED always shows
	 * bonusTarget, so any remainder from the integer step is covered at the end. It then clears
	 * the daily bonus, disposes the sound and drops the timer.
	 */
	private void handleBonusTimerEvent(TimerMessage event) {
		switch(event.getEventType()) {
		case FINISHED:
			if (event.getTimer().getTimerId().equals(bonusTimerId)) {
				this.updateBuyButton(bonusTarget);

				BaseApplication.getInstance().getGameManager().setDailyBonus(null);

				SoundManager.INSTANCE.play(dailyBonusSound, SoundCommand.DISPOSE);
				bonusAnimTimer.release();
				bonusAnimTimer = null;
			}
			break;
		case SCHEDULE:
			if (event.getTimer().getTimerId().equals(bonusTimerId) && bonusTarget > bonusProgress ) {

				bonusProgress = bonusProgress + bonusTickStep;
				// Clamping keeps the last step from overshooting the final balance.
				if (bonusProgress >= bonusTarget) {
					bonusProgress = bonusTarget;
				}

				this.updateBuyButton(bonusProgress);
			}
			break;
		default:
			break;
		}
	}

	private SplashTimer bonusAnimTimer;

	/**
	 * A new timer is made for each claim, and this fragment listens for both its tick and finish
	 * events.
	 */
	private void createBonusTimer() {
		bonusAnimTimer = new SplashTimer(null);
		bonusAnimTimer.setTimerId(bonusTimerId);
		bonusAnimTimer.addListener(TimerEvent.SCHEDULE, this);
		bonusAnimTimer.addListener(TimerEvent.FINISHED, this);
	}

	/**
	 * Example: balance 10000 and bonus 1000 start at 9000. 1000/1 = 1000 ticks are capped at 25,
	 * and the step is 1000/25 = 40, so 25 ticks reach 10000. A bonus of 10 gives 10 ticks of 1.
	 * Bonus 1010 gives a step of 40 that stops at 9990, and FINISHED then shows 10000.
	 */
	private void startBonusAnimation(long aBonusValue) {
		// prepare timer
		createBonusTimer();

		// prepare start, end and tick size
		final long balance = BaseApplication.getInstance().getGameManager().getBalance();
		// A bonus larger than the balance starts the count-up from 0 instead of a negative value.
		bonusProgress = balance - aBonusValue;
		if (bonusProgress < 0) {
			bonusProgress = 0;
		}

		bonusTarget = balance;

		// A zero-width range still uses one tick so the timer runs and reaches FINISHED.
		if (bonusProgress == bonusTarget) {
			bonusTickCount = 1;
		} else {
			bonusTickCount = (int) ((bonusTarget - bonusProgress) / minBonusTicks);
			if (bonusTickCount == 0) {
				bonusTickCount = 1;
			}

			if (bonusTickCount > maxBonusTicks) {
				bonusTickCount = maxBonusTicks;
			}

			bonusTickStep = (int) ((bonusTarget - bonusProgress) / bonusTickCount);

			if ((bonusTickCount * bonusTickStep) > (bonusTarget - bonusProgress)) {
				bonusTickCount++;
			}
		}

		// start timer
		bonusAnimTimer.schedule(50, bonusTickCount);
		bonusAnimTimer.start();
	}

	@Override
	protected LogicOptions createOptions() {
		// Posts the sale-ended event first and then the show-ticker event, both to this fragment's
		// handleLimitedSaleEvent.
		getHostActivity().postEvent(TickerState.SALE_ENDED, this);
		getHostActivity().postEvent(TickerState.SHOW_TICKER, this);

		LogicOptions loc = new LogicOptions();
		loc.showTopBar = true;
		// keepAlive is set here and not on the sub-bottom menu's options.
		loc.keepAlive = true;
		return loc;
	}
	
	public Bitmap getAvatarBitmap() {
		return ((BitmapDrawable) getViewHolder().avatarFrame.getBackground()).getBitmap();
	}
	
	private void showLimitedSaleTicker() {
		getViewHolder().saleTickerView.setVisibility(View.VISIBLE);
		getViewHolder().saleTickerView.setOnClickListener(new SaleTickerClickListener(this));

		startSaleCountdown();
	}
	
	/**
	 * Any countdown already running is cancelled before a new one is made, so only one ticks at a
	 * time. A sale that has already expired skips the countdown and ends at once.
	 */
	private void startSaleCountdown() {
		refreshSaleText();
		
		if(saleCountdown != null) {
			saleCountdown.cancel();
		}
		
		if(saleRemainingMillis <= 0) {
			dispatchSaleEnded(saleRemainingMillis);
		} else {
			saleCountdown = new SaleCountdownTimer(this, saleRemainingMillis, 1000);
			saleCountdown.start();
		}
	}
	
	/** Each second of the sale countdown rewrites the remaining time. */
	@Override
	public void onSaleTick() {
		refreshSaleText();
	}

	/** The countdown ran out: the ticker shows the final time and the sale-ended event is sent. */
	@Override
	public void onSaleFinished() {
		refreshSaleText();
		dispatchSaleEnded(saleRemainingMillis);
	}

	private void refreshSaleText() {
		computeSaleRemaining();
		String remaining = formatCountdown(saleRemainingMillis);

		getViewHolder().saleCountdownText.setText(remaining);
	}

    /**
     * A sale exactly at its end time keeps the event's default enabled flag; a sale past its end
     * time has it set to false. Nothing is sent when the fragment has no activity.
     */
    private void dispatchSaleEnded(long saleRemainingMillis) {
        BaseActivity activity = getHostActivity();
        if(activity != null) {
            TickerEvent finishEvent = new TickerEvent(TickerState.SALE_ENDED);
            
            if (saleRemainingMillis < 0)
    			finishEvent.enabled = false;
            
            activity.dispatchEvent(finishEvent);    
        }
    }
	
	/**
	 * Hours wrap at 24, so whole days are dropped: 90061000 ms (25h 1m 1s) formats as "01:01:01".
	 */
	private String formatCountdown(long remainingMillis) {
		return String.format("%02d:%02d:%02d", (int) (remainingMillis/(1000*60*60) % 24), (int) (remainingMillis / (1000*60) % 60), (int) (remainingMillis/1000) % 60);
	}

	private void computeSaleRemaining() {
		// Needs limitedSale to be set; showLimitedSaleTicker() is called only after the stored
		// sale was found.
		saleRemainingMillis = limitedSale.endTime - System.currentTimeMillis();
	}

	// Related to OnlineFriends
	public void stopOnlineFriendsTimer() {
		Logger.logTrace("OnlineFriendsTimerTask", new Object[] { "stopScheduledTask()" });
		if (onlineFriendsTask != null) {
			onlineFriendsTask.cancel();
			onlineFriendsTask = null;
		}
		if (onlineFriendsTimer != null) {
			onlineFriendsTimer.cancel();
			onlineFriendsTimer.purge();
			onlineFriendsTimer = null;
		}
	}

	/**
	 * Always restarts from scratch. The first run comes when three minutes have passed since the
	 * last update: an update 60000 ms ago gives a 120000 ms delay, and one more than three minutes
	 * ago gives 0.
	 */
	public void startOnlineFriendsTimer() {
		stopOnlineFriendsTimer();

		onlineFriendsTimer = new Timer();
		onlineFriendsTask = new OnlineFriendsTimerTask(this, null);

		final long period = 3 * 60 * 1000;

		Logger.logTrace("OnlineFriendsTimerTask", new Object[] { "startScheduleTask()", "lastOnlineFriendsRequest=", lastOnlineFriendsRequest });

		long delay = System.currentTimeMillis() - lastOnlineFriendsRequest;
		if (delay > period) {
			delay = 0;
		} else {
			delay = period - delay;
		}

		onlineFriendsTimer.scheduleAtFixedRate(onlineFriendsTask, delay, period);
	}	
}
