/*
 * Drives the bottom-bar bonus widget: a coin text view and a ticket text view filled from a
 * placeholder title, a background and tap handling chosen by BonusState, a repeating shine
 * animation, and the fly animation played after a claim. TimedBonusManager calls the set or start
 * methods, which run through setBonus, applyBonus and a posted BonusLayoutRunnable; loaded icon
 * images arrive later through onEvent. A tap runs BonusTouchListener, and the resume listener then
 * calls playAnimationForType; when the flight ends, reset runs and the BonusPauseListener is told.
 * The helper runnables share this object's layout, handlers and shineAnimation.
 */
package alnovio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.ui.components.EnhancedTextView;

import java.util.regex.Pattern;

public class BonusView implements CoinAnimationCallback, AnimationCallback,
		CountdownTextListener, EventListener {

	private static final String TAG = BonusView.class.getSimpleName();
	private Bitmap ticketBitmap;
	private Bitmap coinBitmap;
	/**
	 * True while the timer layout is shown; startShineAnimation will not start the shine while it
	 * is set.
	 */
	private boolean isTimerState;

	AnimationDrawable shineAnimation;

	private BonusState currentState;
	private long amount;
	private String title;

	/**
	 * Holds the text that followed the amount in the timer title; showText puts it in front of the
	 * countdown text. applyBonus only ever overwrites it with non-empty text.
	 */
	private String timerPrefix = null;

	/**
	 * Both handlers bind to the Looper of the thread that builds this object, so it must be
	 * constructed on the UI thread. uiHandler carries the shine loop, and animHandler carries the
	 * stop after each run.
	 */
	final Handler uiHandler = new Handler();
	final Handler animHandler = new Handler();

	private CoinAnimator coinFlyAnimation;
	private FlyingViewAnimator ticketFlyAnimation;

	private Runnable startShineTask;

	private View.OnTouchListener touchListener = new BonusTouchListener(this);

	Runnable stopShineTask;

	private final Context context;

	/**
	 * layout, activity and listener are package-visible because the helper runnables and
	 * BonusTouchListener read them.
	 */
	BottomBarViews layout;
	final BaseActivity activity;
	private final BonusPauseListener pauseListener;
	final BonusResumeListener listener;

	public EnhancedTextView coinView;
	public EnhancedTextView ticketView;
	StringTable textProvider;

	public BonusView(BottomBarViews layouts, BaseActivity activity,
			BonusResumeListener listener, BonusPauseListener pauseListener,
			Context context) {

		this.layout = layouts;
		this.context = context;
		this.activity = activity;
		this.listener = listener;
		this.pauseListener = pauseListener;

		// initViews must run before applyFont and loadShineAnimation, which use the views it
		// creates; textProvider is only read later, by applyBonus.
		initViews(context);
		applyFont();

		shineAnimation = loadShineAnimation();
		textProvider = BaseApplication.getApp().getStringTable();
	}

	private void initViews(Context context) {

		layout.consecutiveBonusLayout.setVisibility(View.VISIBLE);
		coinView = new EnhancedTextView(context);
		ticketView = new EnhancedTextView(context);
		coinView.textView.setMaxLines(1);
		ticketView.textView.setMaxLines(1);

	}

	/**
	 * Applies the specific bonus properties.
	 * <p>
	 * The kind of bacground depends on the bonus state.
	 * 
	 * @param state
	 * @param title
	 * @param amount
	 * @param imgURL
	 */
	public void setBonus(BonusState state, String title, long amount,
			String imgURL, String imgURL2) {

		// currentState is set first because applyBonus starts the shine, and that step checks the
		// state; a null state would skip the shine.
		currentState = state;
		applyBonus(state, title, amount, imgURL, imgURL2);

		postLayout();
	}

	public void setCoinBonus(long amount, String title, String imgURL) {

		setBonus(BonusState.CLAIM_COIN, title, amount, imgURL, null);
		isTimerState = false;

	}

	public void setTicketBonus(long amount, String title, String imgURL) {
		setBonus(BonusState.CLAIM_TICKET, title, amount, imgURL, null);

	}

	public void setCoinAndTicketBonus(long amount, String title, String coinURL,
			String ticketURL) {
		setBonus(BonusState.CLAIM_COIN_N_TICKET, title, amount, coinURL,
				ticketURL);

	}

	public void startTimerBonus(long amount, String title, String coinURL,
			String ticketURL) {
		// applyBonus sets no background for the timer state, so the inactive background is chosen
		// here.
		layout.consecutiveBonusBg
				.setBackgroundResource(R.drawable.daily_bonus_off);
		setBonus(BonusState.START_TIMER, title, amount, coinURL, ticketURL);

	}

	/**
	 * Used when the manager has no bonus data. hideShine stops only the current run and does not
	 * remove pending shine tasks.
	 */
	public void showCollectReady() {

		layout.consecutiveBonusBg
				.setBackgroundResource(R.drawable.daily_bonus_collect);

		hideShine(shineAnimation);
	}

	/**
	 * Applies the specific bonus properties.
	 * <p>
	 * The kind of bacground depends on the bonus state.
	 * 
	 * @param state
	 * @param title
	 * @param amount
	 */
	private void applyBonus(BonusState state, String title, long amount,
			String coinURL, String ticketURL) {

		// Emptying the container first lets the same two views be added again; adding a view that
		// still has a parent throws IllegalStateException.
		resetViews();

		/**
		 * add images to layout update the image views in the layout
		 */
		layout.consecutiveBonusTextLayout.addView(coinView);
		layout.consecutiveBonusTextLayout.addView(ticketView);

		this.amount = amount;
		this.title = title;

		// Both requests are sent even when a URL is null; the tag tells onImageLoaded which bitmap
		// the result fills.
		loadImage(coinURL, "coinImage");
		loadImage(ticketURL, "ticketImage");

		// A null or empty title falls back to a default string, chosen by whether this is the
		// timer state.
		if (title == null) {
			if (state == BonusState.START_TIMER) {
				title = textProvider.getString("DEFUALT_BONUS_TITLE");
			} else {

				title = textProvider.getString("DEFUALT_BONUS_MESSAGE");
			}
		} else {

			if (title.isEmpty()) {
				if (state == BonusState.START_TIMER) {
					title = textProvider.getString("DEFUALT_BONUS_TITLE");
				} else {

					title = textProvider.getString("DEFUALT_BONUS_MESSAGE");
				}
			}
		}

		this.title = title;
		String[] formattedText = formatText(title, amount);

		// A title with neither placeholder yields null, so no text is set, and for claim states no
		// touch listener is attached.
		if (formattedText != null) {

			if (state == BonusState.CLAIM_COIN
					|| state == BonusState.CLAIM_TICKET
					|| state == BonusState.CLAIM_COIN_N_TICKET) {
				layout.consecutiveBonusBg.setOnTouchListener(touchListener);
				layout.consecutiveBonusBg.setClickable(true);

				coinView.textView.setText(formattedText[0]);
				// split drops trailing empty parts, so a title that ends at the amount gives only
				// one element; the length check covers that case.
				if (formattedText.length > 1) {
					if (!formattedText[1].isEmpty()) {
						ticketView.textView.setText(formattedText[1]);
					}
				}

				// This is cleared before the shine starts, because startShineAnimation returns
				// early while it is true.
				isTimerState = false;

				startShineAnimation(shineAnimation);
				layout.consecutiveBonusBg
						.setBackgroundResource(R.drawable.daily_bonus_collect);

				if (state == BonusState.CLAIM_COIN_N_TICKET) {
					ticketView.textView.setText(formattedText[1]);
				}

			}

			if (state == BonusState.START_TIMER) {
				isTimerState = true;

				hideShine(shineAnimation);
				// The timer state cannot be tapped; the countdown text reaches ticketView through
				// showText.
				layout.consecutiveBonusBg.setOnTouchListener(null);
				layout.consecutiveBonusBg.setClickable(false);

				coinView.textView.setText(formattedText[0]);
				if (formattedText.length > 1) {
					if (!formattedText[1].isEmpty()) {
						timerPrefix = formattedText[1];
					}
				}
			}

		}
		applyShadow(coinView.textView);
		applyShadow(ticketView.textView);
	}

	private void applyShadow(TextView view) {
		// Adds a shadow of radius 4, offset 2 px right and 2 px down, with its colour taken from
		// resources.
		view.setShadowLayer(4f, 2f, 2f, view.getResources().getColor(
				R.color.consecutiveStrokeTextColor));
	}

	/**
	 * Leaves both text views visible and empty, the bar visible, and the text container with no
	 * children.
	 */
	private void resetViews() {

		ticketView.textView.setVisibility(View.GONE);
		ticketView.textView.setVisibility(View.VISIBLE);
		coinView.textView.setVisibility(View.GONE);
		coinView.textView.setVisibility(View.VISIBLE);
		layout.consecutiveBonusLayout.setVisibility(View.VISIBLE);
		coinView.textView.setText("");
		ticketView.textView.setText("");

		layout.consecutiveBonusTextLayout.removeAllViews();
	}

	private void loadImage(String url, String id) {
		// This object receives the result as an EventListener, through onEvent.
		ImageRequest request = new ImageRequest(url, this, CacheMode.SAVE_TO_DB,
				BitmapParser.class);
		request.setTag(id);
		BaseApplication.getApp().getRequestQueue()
				.add(request);
	}

	@Override
	public void onEvent(GameEvent gameEvent) {
		// Only events of type 7 are handled, and they are treated as ResourceEvent; all other
		// types are ignored.
		switch (gameEvent.getType()) {
		case 7:
			onImageLoaded((ResourceEvent) gameEvent);
			break;
		default:
			break;
		}
	}

	private void onImageLoaded(ResourceEvent event) {

		ImageRequest request = event.request;

		switch (event.getStatus()) {
		case SUCCEEDED:

			// The tag set in loadImage picks which bitmap field the response fills. The formatText
			// call below runs only for its icon side effect: it changes the coin icon when the
			// title has the icon placeholder. ticketBitmap is read only by the ticket flight.
			if (request.getTag().equals("coinImage")) {
				coinBitmap = (Bitmap) request.response.data;
			}
			if (request.getTag().equals("ticketImage")) {
				ticketBitmap = (Bitmap) request.response.data;
			}

			// refresh the coin icon with the loaded image
			formatText(title, amount);
			break;
		default:
			break;
		}
	}

	/**
	 * Splits a title into coin text and ticket text. The first placeholder, in braces, splits the
	 * text and sets the coin icon to the loaded bitmap or the gold default. The braced second
	 * placeholder becomes the formatted amount; when there is no first placeholder, the text after
	 * the amount becomes the second element. For "Win X today", with X as the braced amount
	 * placeholder, the parts are "Win " followed by the formatted amount, and " today". Returns
	 * null for null text or when neither placeholder appears.
	 */
	private String[] formatText(String text, long amount) {
		/**
		 * remove placeholders and replace them with the coin icon and the
		 * amount
		 */
		String formattedText[] = null;

		if (text != null) {

			// if statement is done to ensure the availability of place
			// holders and replacing them with required value
			if (text.contains(TimedBonus.PLACEHOLDERS[0])) {

				formattedText = text.split(Pattern.quote("{")
						+ TimedBonus.PLACEHOLDERS[0] + Pattern.quote("}"));

				if (coinBitmap == null) {
					final Drawable img = context.getResources().getDrawable(
							R.drawable.top_bar_gold_icon);
					coinView.setIcon(img, 2);
				} else {
					final BitmapDrawable d = new BitmapDrawable(context
							.getResources(), coinBitmap);
					coinView.setIcon(d, 2);
				}
			}

			if (text.contains(TimedBonus.PLACEHOLDERS[1])) {

				final String amountStr = new String("{"
						+ TimedBonus.PLACEHOLDERS[1] + "}");

				if (formattedText != null) {

					formattedText[0] = formattedText[0].replace(amountStr,
							MoneyFormat.formatWithCommas(amount));
				} else {
					formattedText = (text.replace(amountStr,
							MoneyFormat.formatWithCommas(amount) + "split here")).split("split here");
				}
			}
		}

		return formattedText;
	}

	private void postLayout() {
		// Posting defers the sizing until after the next layout pass, when heights have been
		// measured.
		layout.consecutiveBonusTextLayout.post(new BonusLayoutRunnable(this));
	}

	/**
	 * Countdown text goes to ticketView; a prefix P and "02:05" give "P 02:05".
	 */
	@Override
	public void showText(String text) {
		if (ticketView != null) {
			if (timerPrefix == null) {
				ticketView.textView.setText(text);
			} else {
				ticketView.textView.setText(timerPrefix + " " + text);
			}
		}
	}

	/**
	 * The animation-list drawable set as the shine view's background becomes the returned
	 * AnimationDrawable; the start and stop runnables are also created here.
	 */
	private AnimationDrawable loadShineAnimation() {
		isTimerState = false;
		final ImageView shineAnim = layout.consecutiveBonusAnim;
		shineAnim.setBackgroundResource(R.drawable.shine_animation_sequence);
		final AnimationDrawable animation = (AnimationDrawable) shineAnim
				.getBackground();
		stopShineTask = new StopShineRunnable(this);

		startShineTask = new StartShineRunnable(this);

		return (animation instanceof AnimationDrawable) ? animation : null;
	}

	private void startShineAnimation(AnimationDrawable animation) {
		// Cancelling first keeps a single shine loop, even when this is called repeatedly.
		cancelCallbacks();

		if (animation == null || currentState == null
				|| BonusState.START_TIMER.equals(currentState)) {
			return;
		}

		if (animation.isRunning() || isTimerState) {
			return;
		}

		isTimerState = false;

		// The first shine runs after 3000 ms; StartShineRunnable then reposts itself.
		uiHandler.postDelayed(startShineTask, 3000);
	}

	/**
	 * Stops and hides the shine but leaves posted tasks in place; only cancelCallbacks ends the
	 * loop, otherwise the next StartShineRunnable shows the shine again.
	 */
	final void hideShine(AnimationDrawable animation) {
		if (animation != null) {
			animation.stop();
			animation.setVisible(false, false);

			layout.consecutiveBonusAnim.setVisibility(View.INVISIBLE);
		}
	}

	private void cancelCallbacks() {
		// cancel callbacks:
		if (uiHandler != null && animHandler != null) {
			uiHandler.removeCallbacks(startShineTask);
			animHandler.removeCallbacks(stopShineTask);
		}
	}

	/**
	 * Adds up the frame durations, so 10 frames of 50 ms give 500 ms; this total schedules the
	 * stop after one run.
	 */
	public int getAnimationDuration(AnimationDrawable mAnimation) {
		int iDuration = 0;

		for (int i = 0; i < mAnimation.getNumberOfFrames(); i++) {
			iDuration += mAnimation.getDuration(i); // For each frame, add
													// animation duration...
		}

		return iDuration; // Return total animation length.
	}

	public void showCoinFlyAnimation() {
		coinFlyAnimation = new CoinAnimator(activity, this);

		// When a coin bitmap has loaded, the bitmap shown on the coin icon flies, which requires
		// that drawable to be a BitmapDrawable; otherwise the chip resource is decoded.
		if (coinBitmap != null) {
			coinFlyAnimation
					.createSource(coinView.iconView, -1, ((BitmapDrawable) coinView.iconView
							.getDrawable()).getBitmap(), -1);
		} else {
			coinFlyAnimation.createSource(coinView.iconView, -1,
					BitmapFactory.decodeResource(
							activity.getResources(),
							R.drawable.daily_chip), -1);
		}
		// Without a DPBaseMenuActivity there is no top-bar target, so the flight is skipped and
		// the finish path runs at once.
		if (activity != null && activity instanceof DPBaseMenuActivity) {
			final View target = ((DPBaseMenuActivity) activity)
					.getTopMenuView();

			final Bitmap anim = ((DPBaseMenuActivity) activity)
					.getTopMenuBitmap();

			coinFlyAnimation.createTarget(target, anim);

			if (coinBitmap != null) {
				coinFlyAnimation.start(-1f, true);
			} else {
				coinFlyAnimation.start(2f, true);
			}
		} else {
			onCoinsCleared();
		}
	}

	@Override
	public void onCoinsCleared() {
		// Both fly finishes lift the top bar's update inhibition, refresh, hide the shine and
		// cancel tasks, then call onPause, which applies any held bonus.
		stopCoinAnimation();

		((DPBaseMenuActivity) activity)
				.shouldAddToBackStack().setUpdatesInhibited(false);

		((DPBaseMenuActivity) activity)
				.shouldAddToBackStack().refresh();

		hideShine(shineAnimation);
		// reset also removes the shine tasks. It runs before onPause so that a bonus applied by
		// the listener can schedule a new shine afterwards.
		reset();

		if (pauseListener != null) {
			pauseListener.onPause();
		}
	}

	private void stopCoinAnimation() {
		// Releasing the animator and setting the field to null makes repeated calls from reset do
		// nothing.
		if (coinFlyAnimation != null) {
			coinFlyAnimation.release();
			coinFlyAnimation = null;
		}
	}

	public void showTicketFlyAnimation() {
		ticketFlyAnimation = new FlyingViewAnimator(activity, this);
		// Top-bar updates are inhibited before the flight and cleared in onAnimationFinished.
		if (activity != null && activity instanceof DPBaseMenuActivity) {
			((DPBaseMenuActivity) activity)
					.shouldAddToBackStack().setUpdatesInhibited(true);

			ticketFlyAnimation.startAnimation(coinView.iconView, ticketBitmap);
		} else {
			onAnimationFinished();
		}
	}

	@Override
	public void onAnimationFinished() {
		// Mirrors onCoinsCleared, for the ticket flight.
		stopTicketAnimation();

		((DPBaseMenuActivity) activity)
				.shouldAddToBackStack().setUpdatesInhibited(false);

		((DPBaseMenuActivity) activity)
				.shouldAddToBackStack().refresh();

		hideShine(shineAnimation);
		reset();
		if (pauseListener != null) {
			pauseListener.onPause();
		}
	}

	private void stopTicketAnimation() {
		if (ticketFlyAnimation != null) {
			ticketFlyAnimation.release();
			ticketFlyAnimation = null;
		}
	}

	/**
	 * Only single-coin and single-ticket claims animate; for CLAIM_COIN_N_TICKET or any other
	 * state nothing plays, so no finish callback reaches the pause listener from here.
	 */
	public void playAnimationForType() {

		Logger.debug("id", "Start animation for bonus type " + currentState);
		if (BonusState.CLAIM_COIN.equals(currentState)) {
			showCoinFlyAnimation();
		}

		if (BonusState.CLAIM_TICKET.equals(currentState)) {
			showTicketFlyAnimation();
		}
	}

	private void applyFont() {
		// The font is loaded from app assets and applied in bold to both text views.
		Typeface font = FontLoader
				.load(activity.getResources().getString(R.string.font_britanic_bold),
						activity,
						FontSource.ASSETS);

		coinView.textView.setTypeface(font, Typeface.BOLD);
		ticketView.textView.setTypeface(font, Typeface.BOLD);
	}

	/**
	 * release and reset resources
	 */
	public void reset() {
		// Stops the shine loop and releases both fly animators; the shine view itself is not
		// hidden here.
		cancelCallbacks();
		stopCoinAnimation();
		stopTicketAnimation();

	}
}
