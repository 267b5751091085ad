package alnovio;

/**
 * Where a card is shown, which sets its scale: the current player's hole cards (MAIN), other
 * players' hole cards (SECONDARY), or the board (COMMUNITY).
 */
public enum CardLayer {
	MAIN, SECONDARY, COMMUNITY
}
