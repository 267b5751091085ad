package alnovio;

/**
 * One dynamic resource of a game config: the path of its file (relative to the resource root).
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
