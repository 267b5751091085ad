package alnovio;

class SeatChipTween implements Runnable {
	private i tween;
	final SeatAnimator animator;
	CardSeat seat;
	private int startSeat;
	private int endSeat;

	/**
	 * Tween and path are built here at construction and started only by run().
	 */
	public SeatChipTween(SeatAnimator seatAnimator, CardSeat seat) {
		animator = seatAnimator;
		this.seat = seat;
		startSeat = seat.getSeatIndex();
		endSeat = seat.getDisplayIndex();
		setUpTween();
		animateSeatPath();
	}

	private void setUpTween() {
		tween = i.a(seat, 1, 0.8000001F);
		lp position = animator.getSeatPosition(SeatAnimator.seatAngle(endSeat), seat);
		tween.a(position.d, position.e);
		tween.a(o.l);
		tween.a(r.b);
		tween.a(new ChipTweenDoneCallback(this));
	}

	@Override
	public void run() {
		tween.a(animator.animationManager);
	}

	final void moveChipToPot() {
		// Scales back to 1.0 and moves to the final seat spot over 0.5F while the seat starts
		// fading. SeatFinishRunnable follows.
		mv finalAnim = mp.b(
				mp.c(1.0F, 1.0F, 0.5F, kj.t),
				mp.a(CardSeat.getSeatX(endSeat, seat.o()), CardSeat.getSeatY(endSeat, seat.p()), 0.5F, kj.t));
		startSeatFade();
		seat.a(mp.a(finalAnim, doneAction()));
	}

	private nc doneAction() {
		return mp.a(new SeatFinishRunnable(this));
	}

	private void startSeatFade() {
		seat.startFade();
	}

	/** Calculate the seats path, and subsequently the tweens path */
	private void animateSeatPath() {
		// Starts at the slot placeSeat moved the seat to.
		int originAngle = SeatAnimator.seatAngle((startSeat + 1) % 5);
		int destinationAngle = SeatAnimator.seatAngle(endSeat);
		animateSeats(originAngle, destinationAngle);
	}

	private void animateSeats(int originAngle, int destAngle) {
		// Adds a waypoint at every degree with increasing angle, wrapping past 360: 342 to 126
		// gives 18 + 126 = 144 points. Equal angles make a full circle.
		if (originAngle >= destAngle) {
			for (int i = originAngle; i < 360; i++) {
				lp location = animator.getSeatPosition(i, seat);
				tween.b(location.d, location.e);
			}
			for (int j = 0; j < destAngle; j++) {
				lp location = animator.getSeatPosition(j, seat);
				tween.b(location.d, location.e);
			}
		} else {
			for (int i = originAngle; i < destAngle; i++) {
				lp location = animator.getSeatPosition(i, seat);
				tween.b(location.d, location.e);
			}
		}
	}
}
