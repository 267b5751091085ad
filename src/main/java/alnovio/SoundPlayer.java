package alnovio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the app's short sounds (raw resources) on one audio stream, when the sound setting is on.
 * Each play gets its own player, released when it completes. The game-screen singleton that was
 * also called SoundPlayer is GameAudio.
 */
public class SoundPlayer {

	private final int streamType;
	private final SoundType type;
	private final List<MediaPlayer> playing = new ArrayList<MediaPlayer>();
	private boolean muted;

	public SoundPlayer(int streamType, SoundType type) {
		this.streamType = streamType;
		this.type = type;
	}

	public SoundType getType() {
		return type;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
		if (muted) {
			stopAll();
		}
	}

	/** True when sounds may play: not muted and the player's sound setting is on. */
	public boolean isEnabled() {
		if (muted) {
			return false;
		}
		BaseApplication app = BaseApplication.getInstance();
		if (app == null) {
			return false;
		}
		GameSettings settings = BaseApplication.getGameSettings(app);
		return settings == null || settings.isSoundOn();
	}

	/** Plays the raw sound resource once; false when it did not start. */
	public boolean play(int rawResId) {
		if (!isEnabled()) {
			return false;
		}
		Context context = BaseApplication.getInstance();
		MediaPlayer player;
		try {
			player = MediaPlayer.create(context, rawResId,
					new AudioAttributes.Builder().setLegacyStreamType(streamType).build(), 0);
		} catch (RuntimeException e) {
			Logger.error(this, "sound not played", rawResId, e);
			return false;
		}
		if (player == null) {
			return false;
		}
		synchronized (playing) {
			playing.add(player);
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				release(mp);
			}
		});
		try {
			player.start();
		} catch (IllegalStateException e) {
			release(player);
			return false;
		}
		return true;
	}

	private void release(MediaPlayer mp) {
		synchronized (playing) {
			playing.remove(mp);
		}
		mp.release();
	}

	public void stopAll() {
		List<MediaPlayer> copy;
		synchronized (playing) {
			copy = new ArrayList<MediaPlayer>(playing);
			playing.clear();
		}
		for (MediaPlayer mp : copy) {
			try {
				mp.stop();
			} catch (IllegalStateException e) {
				// already stopped
			}
			mp.release();
		}
	}

	public int getPlayingCount() {
		synchronized (playing) {
			return playing.size();
		}
	}
}
