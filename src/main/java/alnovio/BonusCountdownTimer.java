/*
 * An Android CountDownTimer that sends each tick's remaining time, formatted by its
 * BonusCountdown, to the owner's text listener; on finish it shows the zero time and reports
 * completion through the owner's onFinished.
 */
package alnovio;

import android.os.CountDownTimer;

class BonusCountdownTimer extends CountDownTimer {

	final BonusCountdown owner;

	public BonusCountdownTimer(BonusCountdown owner,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		String text = owner.formatTime(millisUntilFinished);

		if (owner.textListener != null) {
			owner.textListener.showText(text);
		}

	}

	@Override
	public void onFinish() {
		String text = owner.formatTime(0L);

		if (owner.textListener != null) {
			owner.textListener.showText(text);
		}

		owner.onFinished(0L);
	}

}
