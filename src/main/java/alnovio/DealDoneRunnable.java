/*
 * Runnable that ends SeatDealer's deal sequence: it queues each seat's deal callback and plays the
 * second deal sound.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;

class DealDoneRunnable implements Runnable {
	final SeatDealer seatDealer;

	DealDoneRunnable(SeatDealer seatDealer) {
		this.seatDealer = seatDealer;
	}

	@Override
	public void run() {
		seatDealer.runPendingActions();
		GameAudio.INSTANCE.getSoundPlayer().play(R.raw.deal_card_2);
	}
}
