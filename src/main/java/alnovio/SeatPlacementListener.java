/*
 * Reacts when a seat is ready. If the active player's seat is not placed yet, the seat overlay
 * seats every player. Otherwise placement completes, seating finishes, and the seatingAnimationKey
 * event that seatDealerPlayer blocked is handled. The active player must have a seat.
 */
package alnovio;

class SeatPlacementListener implements SeatReadyListener {
	final TableSeatsController owner;

	SeatPlacementListener(TableSeatsController tableSeatsController) {
		owner = tableSeatsController;

	}

	@Override
	public void onReady() {
		String playerName = GameAudio.INSTANCE.getPlayerManager().getActivePlayer().getName();
		CardSeat mainSeat = owner.findSeatByName(playerName);
		if (!mainSeat.isPlaced()) {
			owner.getSeatOverlay().seatPlayers(owner.seats);
		} else {
			mainSeat.completePlacement();
			owner.finishSeating();
			GameAudio.INSTANCE.getHoldemGameManager().handleEvent("seatingAnimationKey");
		}

	}
}
