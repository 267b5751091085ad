package alnovio;

/**
 * Url checks for image loading.
 */
public final class UrlUtils {

	private UrlUtils() {
	}

	/** True for a remote (http or https) url, whose download is worth saving to the cache. */
	public static boolean isCacheable(String url) {
		return url != null && !TextViewUtils.isRelativeUrl(url);
	}
}
