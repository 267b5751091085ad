package alnovio;

/**
 * One dynamic resource of a game config: its asset key, the path of the file (relative to the
 * resource root) and its version, which busts the cache when it changes.
 */
public class ResourceEntry {

	private final String path;

	public ResourceEntry(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
