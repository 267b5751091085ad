package alnovio;

import java.io.File;

/**
 * A downloaded sound file (e.g. the lobby's entering sound) and what it is played as.
 */
public class AudioClip {

	public final File file;
	public final AudioType type;

	public AudioClip(File file, AudioType type) {
		this.file = file;
		this.type = type;
	}
}
