package alnovio;

/**
 * The turn countdowns shown at the seats. When the local player's options arrive, the action
 * panel takes over and the countdown of that turn stops at the seat.
 */
public final class TurnTimer {

	private TurnTimer() {
	}

	/** Stops the countdown of the turn at the seat that runs it; nothing when no seat does. */
	public static void stop(int turnId) {
		TableManager manager = GameAudio.INSTANCE.getTournamentManager();
		PokerTable[] seats = manager != null ? manager.getSeats() : null;
		if (seats == null) {
			return;
		}
		for (PokerTable seat : seats) {
			if (seat != null) {
				seat.stopCountdown(turnId);
			}
		}
	}
}
