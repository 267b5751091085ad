package alnovio;

import android.media.MediaPlayer;

/**
 * One raw sound resource kept loaded by SoundManager, with the listener told when it finishes.
 */
public class SoundItem {
	private final int resId;
	private SoundListener listener;
	MediaPlayer player;

	public SoundItem(int resId, SoundType type) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}

	public SoundListener getListener() {
		return listener;
	}

	public void setListener(SoundListener listener) {
		this.listener = listener;
	}
}
