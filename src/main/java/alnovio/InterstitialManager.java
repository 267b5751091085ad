package alnovio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Interstitial ads shown after button actions (interstitial configs of type 2 register a
 * listener). This build has no ad network, so no ad is shown; the listeners are kept for one.
 */
public enum InterstitialManager {
	INSTANCE;

	private final List<InterstitialEvents> listeners = new CopyOnWriteArrayList<InterstitialEvents>();

	public void addListener(InterstitialEvents listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
}
