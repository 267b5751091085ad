package alnovio;

import android.os.CountDownTimer;

/**
 * Counts down a limited-time sale for the menu bar that shows its ticker: each tick asks the bar
 * to rewrite the remaining time, and the end asks it to end the sale.
 */
public class SaleCountdownTimer extends CountDownTimer {

	/** The bar whose sale ticker the timer drives. */
	public interface Host {

		/** Rewrites the ticker's remaining time. */
		void onSaleTick();

		/** The sale's time ran out. */
		void onSaleFinished();
	}

	private final Host host;

	public SaleCountdownTimer(Host host, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.host = host;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		host.onSaleTick();
	}

	@Override
	public void onFinish() {
		host.onSaleFinished();
	}
}
