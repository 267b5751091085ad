package alnovio;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts the started activities; the app is in the foreground while at least one is started.
 */
public class ForegroundTracker {

	private static final ForegroundTracker INSTANCE = new ForegroundTracker();

	private final Set<String> started = new HashSet<String>();

	public static ForegroundTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void register(Activity activity) {
		started.add(activity.getClass().getName() + "@" + System.identityHashCode(activity));
	}

	public synchronized void unregister(Activity activity) {
		started.remove(activity.getClass().getName() + "@" + System.identityHashCode(activity));
	}
}
