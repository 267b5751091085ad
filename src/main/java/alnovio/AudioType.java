package alnovio;

import android.media.AudioManager;

/**
 * What a sound file is played as; each type plays on its own audio stream.
 */
public enum AudioType {
	SOUND_EFFECT(AudioManager.STREAM_NOTIFICATION),
	MUSIC(AudioManager.STREAM_MUSIC);

	public final int streamType;

	AudioType(int streamType) {
		this.streamType = streamType;
	}
}
