package alnovio;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Screen tracking of one activity host: the screen controller reports the host's lifecycle, and
 * this reports screen views and activity starts/stops to Analytics and keeps how long the screen
 * has been in front.
 */
public class TrackingManager {

	private static final Map<Object, TrackingManager> MANAGERS = new WeakHashMap<Object, TrackingManager>();

	private String screenName;
	private long resumedAt;
	private long visibleMs;
	private int resumeCount;
	private boolean started;

	public static synchronized TrackingManager forActivity(Object host) {
		TrackingManager m = MANAGERS.get(host);
		if (m == null) {
			m = new TrackingManager();
			MANAGERS.put(host, m);
		}
		return m;
	}

	public void onCreate(Object host) {
		screenName = nameOf(host);
	}

	public void onStart(Object host) {
		if (!started) {
			started = true;
			Activity a = activityOf(host);
			if (a != null) {
				Analytics.onActivityStart(a);
			}
		}
	}

	public void onResume(Object host) {
		resumeCount++;
		resumedAt = System.currentTimeMillis();
		screenName = nameOf(host);
		Analytics.trackScreen(screenName);
	}

	public void onPause(Object host) {
		if (resumedAt > 0) {
			visibleMs += System.currentTimeMillis() - resumedAt;
			resumedAt = 0;
		}
	}

	public void onStop(Object host) {
		if (started) {
			started = false;
			Activity a = activityOf(host);
			if (a != null) {
				Analytics.onActivityStop(a);
			}
		}
	}

	public void onDestroy(Object host) {
		onPause(host);
		synchronized (TrackingManager.class) {
			MANAGERS.remove(host);
		}
	}

	public String getScreenName() {
		return screenName;
	}

	/** Milliseconds the screen has been in front (resumed) so far. */
	public long getVisibleTime() {
		return visibleMs + (resumedAt > 0 ? System.currentTimeMillis() - resumedAt : 0);
	}

	public int getResumeCount() {
		return resumeCount;
	}

	private static Activity activityOf(Object host) {
		if (host instanceof Activity) {
			return (Activity) host;
		}
		if (host instanceof ScreenHost) {
			return ((ScreenHost) host).getActivity();
		}
		return null;
	}

	private static String nameOf(Object host) {
		if (host instanceof ScreenHost) {
			int id = ((ScreenHost) host).getScreenId();
			return host.getClass().getSimpleName() + "#" + id;
		}
		return host == null ? "null" : host.getClass().getSimpleName();
	}
}
