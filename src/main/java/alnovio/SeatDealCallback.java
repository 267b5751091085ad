package alnovio;

class SeatDealCallback implements Executable {
	final SeatDealer seatDealer;
	final boolean last;
	final PokerTable seat;

	SeatDealCallback(SeatDealer seatDealer, boolean last, PokerTable seat) {
		this.seatDealer = seatDealer;
		this.last = last;
		this.seat = seat;
	}

	@Override
	public void execute() {
		// Finishes "dealCards" before playing this seat's deal animation. A seat without a hand
		// is skipped.
		if (last) {
			GameAudio.INSTANCE.getHoldemGameManager().handleEvent("dealCards");
		}
		if (seat.getHand() != null) {
			seat.getHand().playDealAnimation();
		}
	}
}
