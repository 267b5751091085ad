package alnovio;

/**
 * The choices of an Ultimate Hold'em hand that need no amount: fold, check, or a play bet of 4x or
 * 3x the ante before the flop, 2x after the flop and 1x after the river. AppPlayer.perform sends
 * them. (PlayerAction is the server's message about a player's action at a table, a different
 * thing.)
 */
public enum UltimateAction {
	Fold, Check, PlayBet4X, PlayBet3X, PlayBet2X, PlayBet1X;

	/** The play bet as a multiple of the ante; 0 for fold and check. */
	public int getMultiple() {
		switch (this) {
		case PlayBet4X:
			return 4;
		case PlayBet3X:
			return 3;
		case PlayBet2X:
			return 2;
		case PlayBet1X:
			return 1;
		default:
			return 0;
		}
	}
}
