package alnovio;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per-activity chain of back-press handlers. The newest handler is asked first; the first one that
 * returns true consumes the press.
 */
public class BackPressDispatcher {

	/** A handler of back presses. */
	public interface Handler {
		boolean onBackPressed(Activity activity);
	}

	private static final Map<Activity, BackPressDispatcher> INSTANCES = new WeakHashMap<Activity, BackPressDispatcher>();

	private final List<Handler> handlers = new ArrayList<Handler>();

	public static synchronized BackPressDispatcher getInstance(Activity activity) {
		BackPressDispatcher d = INSTANCES.get(activity);
		if (d == null) {
			d = new BackPressDispatcher();
			INSTANCES.put(activity, d);
		}
		return d;
	}

	/** @return true if a handler consumed the back press */
	public boolean dispatch(Activity activity) {
		List<Handler> copy;
		synchronized (this) {
			copy = new ArrayList<Handler>(handlers);
		}
		for (int i = copy.size() - 1; i >= 0; i--) {
			if (copy.get(i).onBackPressed(activity)) {
				return true;
			}
		}
		return false;
	}
}
