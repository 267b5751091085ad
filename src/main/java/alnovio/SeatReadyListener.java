package alnovio;

/**
 * Told by a CardSeat when the seat it revealed is in place (TableSeatsController's
 * SeatPlacementListener then seats the players or finishes the seating).
 */
public interface SeatReadyListener {
	void onReady();
}
