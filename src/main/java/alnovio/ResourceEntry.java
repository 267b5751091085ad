package alnovio;

/**
 * One dynamic resource of a game config: its asset key, the path of the file (relative to the
 * resource root) and its version, which busts the cache when it changes.
 */
public class ResourceEntry {

	private final String key;
	private final String path;
	private final int version;

	public ResourceEntry(String key, String path, int version) {
		this.key = key;
		this.path = path;
		this.version = version;
	}

	public String getKey() {
		return key;
	}

	public String getPath() {
		return path;
	}

	public int getVersion() {
		return version;
	}
}
