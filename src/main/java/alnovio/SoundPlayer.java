package alnovio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.telletia.infra.application.BaseApplication;


/**
 * Plays the app's short sounds (raw resources) on one audio stream, when the sound setting is on.
 * Each play gets its own player, released when it completes. The game-screen singleton that was
 * also called SoundPlayer is GameAudio.
 */
public class SoundPlayer {

	private final int streamType;

	public SoundPlayer(int streamType, SoundType type) {
		this.streamType = streamType;
	}

	/** True when sounds may play: the player's sound setting is on. */
	public boolean isEnabled() {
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
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		try {
			player.start();
		} catch (IllegalStateException e) {
			player.release();
			return false;
		}
		return true;
	}
}
