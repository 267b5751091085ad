package alnovio;

import android.content.Context;
import android.media.MediaPlayer;

import com.telletia.infra.application.BaseApplication;

/**
 * Plays loaded sound items (SoundItem) of the menus, when the sound setting is on. A finished item
 * tells its listener; DISPOSE releases its player. The one-shot sounds of the table go through
 * SoundPlayer instead.
 */
public enum SoundManager {
	INSTANCE;

	/** Prepares the item's player; false when the sound cannot be loaded. */
	public synchronized boolean load(final SoundItem item) {
		if (item.player != null) {
			return true;
		}
		Context context = BaseApplication.getInstance();
		if (context == null) {
			return false;
		}
		try {
			item.player = MediaPlayer.create(context, item.getResId());
		} catch (RuntimeException e) {
			Logger.error(this, "sound not loaded", item.getResId(), e);
			item.player = null;
		}
		if (item.player == null) {
			return false;
		}
		item.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				SoundListener listener = item.getListener();
				if (listener != null) {
					listener.onSoundFinished();
				}
			}
		});
		return true;
	}

	/** Plays the item from its start, loading it first when needed, if sound is on. */
	public synchronized void play(SoundItem item) {
		if (item == null || !isSoundOn() || !load(item)) {
			return;
		}
		try {
			item.player.seekTo(0);
			item.player.start();
		} catch (IllegalStateException e) {
			Logger.error(this, "sound not played", item.getResId(), e);
		}
	}

	/** Plays the item when the command is PLAY, else applies the command (STOP, DISPOSE). */
	public void play(SoundItem item, SoundCommand command) {
		setState(item, command);
	}

	public synchronized void setState(SoundItem item, SoundCommand command) {
		if (item == null) {
			return;
		}
		switch (command) {
		case PLAY:
			play(item);
			break;
		case STOP:
			if (item.player != null) {
				try {
					item.player.pause();
				} catch (IllegalStateException e) {
					// not playing
				}
			}
			break;
		case DISPOSE:
			if (item.player != null) {
				item.player.release();
				item.player = null;
			}
			break;
		default:
			break;
		}
	}

	private boolean isSoundOn() {
		BaseApplication app = BaseApplication.getInstance();
		if (app == null) {
			return false;
		}
		GameSettings settings = BaseApplication.getGameSettings(app);
		return settings == null || settings.isSoundOn();
	}
}
