package alnovio;

import java.util.HashSet;
import java.util.Set;

/**
 * Client feature switches. The numbered flags are the server's feature ids (1 = share/post
 * options on win and challenge popups); they are off. The instance
 * switch enables the lobby overlay.
 */
public enum FeatureFlags {
	INSTANCE;

	private final Set<Integer> enabledIds = new HashSet<Integer>();
	private boolean overlayEnabled = true;

	/** True when the overlay feature is on. */
	public boolean isEnabled() {
		return overlayEnabled;
	}

	/** True when the numbered feature is on. */
	public static boolean isEnabled(int featureId) {
		synchronized (INSTANCE.enabledIds) {
			return INSTANCE.enabledIds.contains(featureId);
		}
	}
}
