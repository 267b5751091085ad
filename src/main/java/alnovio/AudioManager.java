package alnovio;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays downloaded sound files (AudioClip). load prepares a clip's player, play starts it; a
 * player is released when its clip ends. Sound effects stay silent while the sound setting is off.
 */
public class AudioManager {

	public static final AudioManager instance = new AudioManager();

	private final Map<AudioClip, MediaPlayer> players = new HashMap<AudioClip, MediaPlayer>();

	private AudioManager() {
	}

	/** Prepares the clip's player; false when the file cannot be played. */
	public synchronized boolean load(AudioClip clip) {
		if (players.containsKey(clip)) {
			return true;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setAudioStreamType(clip.type.streamType);
			player.setDataSource(clip.file.getPath());
			player.prepare();
		} catch (Exception e) {
			Logger.warn(this, "cannot load", clip.file, e);
			player.release();
			return false;
		}
		players.put(clip, player);
		return true;
	}

	/** Starts a clip, loading it first when needed. */
	public synchronized void play(final AudioClip clip) {
		if (clip.type == AudioType.SOUND_EFFECT && !GameAudio.INSTANCE.getSoundPlayer().isEnabled()) {
			return;
		}
		if (!load(clip)) {
			return;
		}
		MediaPlayer player = players.get(clip);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				release(clip);
			}
		});
		player.start();
	}

	/** Stops and frees a clip's player. */
	public synchronized void release(AudioClip clip) {
		MediaPlayer player = players.remove(clip);
		if (player != null) {
			player.release();
		}
	}
}
