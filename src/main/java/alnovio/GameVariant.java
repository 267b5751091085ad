package alnovio;

/**
 * The kind of poker the game screen plays: Hold'em against other players, or Ultimate Hold'em
 * against the dealer. GameAudio builds a different set of table managers for each.
 */
public enum GameVariant {
	HOLDEM,
	ULTIMATE
}
