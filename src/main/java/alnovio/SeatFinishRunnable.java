/*
 * Runs after a seat's final move: it shows the player when createListener and isActive both hold,
 * then counts the seat and, at the fifth, resets the count and calls showSeats.
 */
package alnovio;

class SeatFinishRunnable implements Runnable {
	final SeatChipTween chipTween;

	SeatFinishRunnable(SeatChipTween seatChipTween) {
		chipTween = seatChipTween;
	}

	@Override
	public void run() {
		if (chipTween.seat.createListener() && chipTween.seat.isActive()) {
			chipTween.seat.showPlayer();
		}
		chipTween.animator.seatIndex++;
		if (chipTween.animator.seatIndex == 5) { // all five seats have finished
			chipTween.animator.seatIndex = 0;
			chipTween.animator.showSeats();
		}
	}
}
