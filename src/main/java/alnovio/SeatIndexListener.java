package alnovio;

/**
 * Told, seat by seat, when the end-of-hand reveal reaches a seat (CardRevealController's round).
 */
public interface SeatIndexListener {
	void onSeat(Integer seatIndex);
}
