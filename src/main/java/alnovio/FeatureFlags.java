package alnovio;

import java.util.HashSet;
import java.util.Set;

/**
 * Client feature switches. The numbered flags are the server's feature ids (1 = share/post
 * options on win and challenge popups); they are off until set from the settings. The instance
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

	public void setEnabled(boolean enabled) {
		overlayEnabled = enabled;
	}

	/** True when the numbered feature is on. */
	public static boolean isEnabled(int featureId) {
		synchronized (INSTANCE.enabledIds) {
			return INSTANCE.enabledIds.contains(featureId);
		}
	}

	public static void setEnabled(int featureId, boolean enabled) {
		synchronized (INSTANCE.enabledIds) {
			if (enabled) {
				INSTANCE.enabledIds.add(featureId);
			} else {
				INSTANCE.enabledIds.remove(featureId);
			}
		}
	}

	/** Replaces the numbered flags with the given ids (e.g. a settings array). */
	public static void setAll(int[] featureIds) {
		synchronized (INSTANCE.enabledIds) {
			INSTANCE.enabledIds.clear();
			if (featureIds != null) {
				for (int id : featureIds) {
					INSTANCE.enabledIds.add(id);
				}
			}
		}
	}
}
