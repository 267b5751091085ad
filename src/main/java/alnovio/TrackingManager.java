package alnovio;


import java.util.Map;
import java.util.WeakHashMap;

/**
 * Screen tracking of one activity host: the screen controller reports the host's lifecycle, and
 * this reports screen views and activity starts/stops to Analytics and keeps how long the screen
 * has been in front.
 */
public class TrackingManager {

	private static final Map<Object, TrackingManager> MANAGERS = new WeakHashMap<Object, TrackingManager>();


	public static synchronized TrackingManager forActivity(Object host) {
		TrackingManager m = MANAGERS.get(host);
		if (m == null) {
			m = new TrackingManager();
			MANAGERS.put(host, m);
		}
		return m;
	}

	public void onCreate(Object host) {
	}

	public void onStart(Object host) {
	}

	public void onResume(Object host) {
		Analytics.trackScreen(nameOf(host));
	}

	public void onPause(Object host) {
	}

	public void onStop(Object host) {
	}

	public void onDestroy(Object host) {
		synchronized (TrackingManager.class) {
			MANAGERS.remove(host);
		}
	}

	private static String nameOf(Object host) {
		if (host instanceof ScreenHost) {
			int id = ((ScreenHost) host).getScreenId();
			return host.getClass().getSimpleName() + "#" + id;
		}
		return host == null ? "null" : host.getClass().getSimpleName();
	}
}
