package alnovio;

import android.media.AudioManager;

/**
 * Audio settings of the app's sounds: the stream each kind plays on.
 */
public final class SoundResources {

	/** Stream of the sound effects (the stream the volume keys control). */
	public static int effectSound = AudioManager.STREAM_MUSIC;

	private SoundResources() {
	}
}
