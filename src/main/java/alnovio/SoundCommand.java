package alnovio;

/**
 * A state change SoundManager applies to a sound item.
 */
public enum SoundCommand {
	PLAY,
	STOP,
	DISPOSE
}
