/*
 * Handles each index that a CardRevealController reports: it pays out the pot with that index,
 * then asks the controller to play index + 1.
 */
package alnovio;

class DealCardCallback implements SeatIndexListener {
	final TableSeatsController owner;
	final EndGame dealData;

	DealCardCallback(TableSeatsController tableSeatsController, EndGame message) {
		owner = tableSeatsController;
		dealData = message;
	}

	@Override
	public void onSeat(Integer seatIndex) {
		owner.dealAnimator.dispatchSeat(seatIndex);
		owner.dealCardsToSeat(dealData.wins, seatIndex);

		owner.dealAnimator.playRound(seatIndex + 1);

	}
}
