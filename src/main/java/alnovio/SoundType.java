package alnovio;

/**
 * Kind of a sound: a short effect (played on the effects setting) or music.
 */
public enum SoundType {
	SOUND_EFFECT,
	MUSIC
}
