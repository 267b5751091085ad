package alnovio;

/**
 * Whether a downloaded resource is kept in the persistent cache.
 */
public enum CacheMode {
	SAVE_TO_DB,
	DONT_SAVE
}
