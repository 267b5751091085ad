/*
 * Connects server timed-bonus messages to the bonus view and the countdown. It reads the bonus id
 * and the per-step amounts from app settings, turns each TIMED_BONUS message into a BonusState
 * from its delay and type, and starts the countdown for delayed bonuses. It acts as the view's
 * resume and pause listener: a tap plays the animation and sound, requests a new bonus and marks
 * the manager active. A timer bonus that arrives while active waits in pendingBonus until the
 * animation's pause call applies it. When the countdown finishes, the collect request is sent.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

import java.util.HashMap;

public class TimedBonusManager implements BonusResumeListener,
		BonusPauseListener, BonusTimerListener, SoundListener {

	private static final String TAG = TimedBonusManager.class.getSimpleName();
	private SoundItem collectSound;
	/**
	 * Holds a timer bonus received during a claim animation; onPause applies it and then clears
	 * it.
	 */
	private MenuTimedBonus pendingBonus;
	private final int bonusId;
	private BonusCountdown countdown;
	/**
	 * Amount for each step, indexed by stepIndex - 1.
	 */
	private Long[] stepValues;
	private BonusView view;
	private boolean isActive = false;

	public TimedBonusManager(BottomBarViews layout, BaseActivity activity) {

		bonusId = (int) BaseApplication.getSetting("MenuTimedBonusId");
		stepValues = getBonusSteps().get(bonusId);

		initSound();

		// This manager is both the resume listener and the pause listener. The view is built
		// before the countdown because the countdown sends its text to the view.
		view = new BonusView(layout, activity, this, this,
				activity.getApplicationContext());
		countdown = new BonusCountdown(activity, view, this);

	}

	@Override
	public void onPause() {
		// isActive is cleared first so that handleTimedBonus applies the pending bonus instead of
		// holding it again; with nothing pending, null leads to the collect-ready look.
		isActive = false;
		handleTimedBonus(pendingBonus);
		pendingBonus = null;

	}

	@Override
	public void onResume() {
		view.playAnimationForType();

		playCollectSound();
		// request bonus update
		requestBonus();

		isActive = true;
	}

	@Override
	public void onTimerFinished() {
		claimBonus();
	}

	public void onDataReceived(BaseMessage message) {
		final StringBuffer info = new StringBuffer();
		message.describe(info);
		Logger.debug(TAG, "onDataReceived: " + info.toString());

		MessageKind type = message.getKind();

		if (type.getId() == R.id.enum_game_type) {
			switch ((GameListType) type) {
			case TIMED_BONUS:
				// Any running countdown from the previous bonus is stopped, so it cannot finish
				// and claim against the new data.
				if (countdown != null) {
					countdown.stop();
				}
				handleTimedBonus((MenuTimedBonus) message);
				break;
			default:
				break;
			}
		}

	}

	private void handleTimedBonus(MenuTimedBonus receivedBonus) {

		if (receivedBonus != null) {

			/**
			 * Timed bonus
			 */
			if (receivedBonus.delaySeconds != 0) {
				// Any non-zero delay, negative ones included, lands here: the timer layout is
				// shown, or the bonus is held in pendingBonus while a claim animation is active.
				if (!isActive) {
					switchBonusState(BonusState.START_TIMER, receivedBonus);
				} else {
					pendingBonus = receivedBonus;
				}

			} else if (receivedBonus.delaySeconds == 0) {
				// With no delay, the type name picks the claim state; a type that matches none of
				// the names changes nothing.
				if (TimedBonusData.BONUS_TYPE_NAMES[0].equals(receivedBonus.bonusType)) {
					switchBonusState(BonusState.CLAIM_COIN, receivedBonus);
				}

				if (TimedBonusData.BONUS_TYPE_NAMES[1].equals(receivedBonus.bonusType)) {
					switchBonusState(BonusState.CLAIM_TICKET, receivedBonus);
				}

				if (TimedBonusData.BONUS_TYPE_NAMES[2].equals(receivedBonus.bonusType)) {
					switchBonusState(BonusState.CLAIM_COIN_N_TICKET,
							receivedBonus);
				}
			}
		} else {
			switchBonusState(BonusState.OLD_BONUS_LAYOUT, null);
		}

	}

	private void switchBonusState(BonusState state, TimedBonus receivedBonus) {

		Logger.debug(TAG, "switchBonusStates " + state);
		String coinURL = null;
		String ticketURL = null;

		if (receivedBonus != null) {

			coinURL = receivedBonus.coinImageUrl;
			ticketURL = receivedBonus.ticketImageUrl;

			// stepIndex is 1-based: step 1 reads stepValues[0], so 0 or a value past the array
			// length throws.
			long amount = stepValues[receivedBonus.stepIndex - 1];
			String title = receivedBonus.title;

			switch (state) {
			case CLAIM_COIN:
				view.setCoinBonus(amount, title, coinURL);
				break;
			case CLAIM_TICKET:
				view.setTicketBonus(amount, title, ticketURL);
				break;
			case CLAIM_COIN_N_TICKET:
				view.setCoinAndTicketBonus(amount, title, coinURL, ticketURL);
				break;
			case START_TIMER:
				// Negative delaySeconds shows the timer layout without starting the countdown.
				if (receivedBonus.delaySeconds > 0) {
					countdown.start(receivedBonus.delaySeconds);
				}
				// The timer layout uses timerTitle, not title.
				view.startTimerBonus(amount, receivedBonus.timerTitle, coinURL,
						ticketURL);
				break;
			case OLD_BONUS_LAYOUT:
			default:
				break;
			}
		} else {
			// Without bonus data, only the collect-ready background is shown, whatever state was
			// passed.
			view.showCollectReady();
		}

	}

	public void requestBonus() {
		TelletiaPokerApplication.getInstance().getServerApi()
				.requestTimedBonus(bonusId);
	}

	/**
	 * Because this method is static, it reads the bonus id setting again; when that setting is
	 * absent, no request is sent.
	 */
	public static void claimBonus() {
		if (BaseApplication.getSetting("MenuTimedBonusId") != null) {
			int bonusId = (Integer) BaseApplication
					.getSetting("MenuTimedBonusId");
			TelletiaPokerApplication.getInstance()
					.getServerApi().collectTimedBonus(bonusId);
		}

	}

	private void initSound() {
		collectSound = new SoundItem(R.raw.collect,
				SoundType.SOUND_EFFECT);
		SoundManager.INSTANCE.load(collectSound);
		collectSound.setListener(this);
	}

	private void playCollectSound() {
		// onSoundFinished disposes of the sound and sets it to null, so each later play loads it
		// again.
		if (collectSound == null) {
			collectSound = new SoundItem(R.raw.collect,
					SoundType.SOUND_EFFECT);
			SoundManager.INSTANCE.load(collectSound);
			collectSound.setListener(this);
		}
		SoundManager.INSTANCE.play(collectSound);
	}

	private void releaseSound() {
		if (collectSound != null) {
			SoundManager.INSTANCE.setState(collectSound, SoundCommand.DISPOSE);
			collectSound = null;
		}
	}

	@Override
	public void onSoundFinished() {

		releaseSound();
	}

	/**
	 * Maps each bonus id to its step amounts through an unchecked cast of the stored setting.
	 */
	@SuppressWarnings("unchecked")
	private HashMap<Integer, Long[]> getBonusSteps() {

		return (HashMap<Integer, Long[]>) BaseApplication
				.getSetting("TimedBonusStepsList");
	}

}
