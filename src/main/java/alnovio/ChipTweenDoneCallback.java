package alnovio;

/**
 * Registered in setUpTween. It hands over to the closing scale-and-move step.
 */
class ChipTweenDoneCallback implements m {
	final SeatChipTween chipTween;

	ChipTweenDoneCallback(SeatChipTween seatChipTween) {
		chipTween = seatChipTween;
	}

	@Override
	public void a(int arg0, a<?> arg1) {
		chipTween.moveChipToPot();
	}
}
