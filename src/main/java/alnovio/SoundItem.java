package alnovio;

import android.media.MediaPlayer;

/**
 * One raw sound resource kept loaded by SoundManager, with the listener told when it finishes.
 */
public class SoundItem {
	private final int resId;
	private final SoundType type;
	private SoundListener listener;
	MediaPlayer player;

	public SoundItem(int resId, SoundType type) {
		this.resId = resId;
		this.type = type;
	}

	public int getResId() {
		return resId;
	}

	public SoundType getType() {
		return type;
	}

	public SoundListener getListener() {
		return listener;
	}

	public void setListener(SoundListener listener) {
		this.listener = listener;
	}
}
