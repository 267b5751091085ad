package alnovio;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide caches of server lists and timed-bonus steps, by key; cleared on logout/restart.
 */
public final class CacheRegistry {

	public static final ConcurrentHashMap<String, Object> stepsCache = new ConcurrentHashMap<String, Object>();
	public static final ConcurrentHashMap<String, Object> listsCache = new ConcurrentHashMap<String, Object>();

	private CacheRegistry() {
	}
}
