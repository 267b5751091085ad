package alnovio;

/**
 * Version of the loaded art. Skins, images and labels remember the version they were built with
 * and rebuild themselves once it has moved on (after new art has been downloaded).
 */
public final class ResourceVersion {

	private static int version = 1;

	private ResourceVersion() {
	}

	public static synchronized String getCurrent() {
		return String.valueOf(version);
	}

	/** True when key is not the current version. */
	public static synchronized boolean isOutdated(String key) {
		return !getCurrent().equals(key);
	}
}
