/*
 * Counts down a bonus delay in whole seconds and reports it in two ways: formatted remaining-time
 * text goes to a CountdownTextListener, and a finish call goes to a BonusTimerListener. start
 * replaces any running timer with a BonusCountdownTimer that ticks every 1000 ms and calls back
 * into formatTime and onFinished. stop cancels that timer.
 */
package alnovio;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;

public class BonusCountdown {

	private final FragmentActivity activity;
	private long millisLeft;
	private CountDownTimer timer;
	CountdownTextListener textListener;
	private BonusTimerListener finListener;

	public BonusCountdown(FragmentActivity activity,
			CountdownTextListener countdownListener,
			BonusTimerListener finishListener) {
		this.textListener = countdownListener;
		this.finListener = finishListener;
		this.activity = activity;
	}

	/**
	 * Starts the countdown.
	 * 
	 * @param seconds
	 *            The seconds.
	 */
	public void start(long seconds) {

		// This also stores millisLeft, so the check below sees the new value; for example, 90
		// seconds becomes 90000 ms and shows "01:30".
		updateDisplay(seconds);

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// sanity check
		if (millisLeft <= 0) {
			// A zero or negative input reports the finish at once, shows "00:00" and creates no
			// timer.
			onFinished(0L);
			String text = formatTime(0L);

			if (textListener != null) {
				textListener.showText(text);
			}

			return;
		}

		timer = new BonusCountdownTimer(this, millisLeft, 1000);
		timer.start();
	}

	/**
	 * Update the timers display with given seconds.
	 * 
	 * @param seconds
	 */
	private void updateDisplay(long seconds) {

		setSeconds(seconds);

		String text = formatTime(millisLeft);

		if (textListener != null) {
			textListener.showText(text);
		}

	}

	public void setSeconds(long seconds) {
		millisLeft = seconds * 1000;
	}

	/**
	 * Called when/if the count down is finished.
	 * 
	 * @param millisUntilFinished
	 *            Milli-seconds until countdown is finished (zero).
	 */
	final void onFinished(long millisUntilFinished) {
		// A negative remaining time or a null activity suppresses the finish callback.
		if (millisUntilFinished < 0 || activity == null) {
			return;
		}

		if (finListener != null) {
			finListener.onTimerFinished();
		}
	}

	/**
	 * Hours wrap at 24, so days are dropped. 3723000 ms gives " 1:02:03", with the hour padded by
	 * a space; when the hour part is 0 the short form is used, so 125000 ms gives "02:05".
	 */
	final String formatTime(long millisUntilFinished) {
		String text = String.format("%2d:%02d:%02d",
				(int) ((millisUntilFinished / (1000 * 60 * 60)) % 24),
				(int) ((millisUntilFinished / (1000 * 60)) % 60),
				(int) (millisUntilFinished / 1000) % 60);

		if ((int) ((millisUntilFinished / (1000 * 60 * 60)) % 24) == 0) {
			text = String.format("%02d:%02d",
					(int) ((millisUntilFinished / (1000 * 60)) % 60),
					(int) (millisUntilFinished / 1000) % 60);
		}
		return text;
	}

	/**
	 * Stops the timer.
	 */
	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
