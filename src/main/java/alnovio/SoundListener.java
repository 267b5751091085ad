package alnovio;

/**
 * Told when a managed sound (SoundItem) has finished playing.
 */
public interface SoundListener {
	void onSoundFinished();
}
