/*
 * Runnable queued for each card in SeatDealer's sequence: it deals one card to its seat with 0.125
 * and plays the first deal sound; a null seat is skipped.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;

class SeatCardRunnable implements Runnable {
	final SeatDealer seatDealer;
	final PokerTable seat;

	SeatCardRunnable(SeatDealer seatDealer, PokerTable seat) {
		this.seatDealer = seatDealer;
		this.seat = seat;
	}

	@Override
	public void run() {
		if (seat != null) {
			seat.dealCard(0.125F);
			GameAudio.INSTANCE.getSoundPlayer().play(R.raw.deal_card_1);
		}
	}
}
