/*
 * Keeps one LifecycleManager per host object, made on first request by forActivity and dropped
 * from the registry by onDestroy; the other hooks receive the host's lifecycle calls and do
 * nothing with them.
 */
package alnovio;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The lifecycle hooks of one activity host, as its screen controller reports them.
 */
public class LifecycleManager {

	/**
	 * Weak keys let an entry go once its host is no longer referenced, even when onDestroy never
	 * ran.
	 */
	private static final Map<Object, LifecycleManager> MANAGERS = new WeakHashMap<Object, LifecycleManager>();

	public static synchronized LifecycleManager forActivity(Object host) {
		LifecycleManager m = MANAGERS.get(host);
		if (m == null) {
			m = new LifecycleManager();
			MANAGERS.put(host, m);
		}
		return m;
	}

	public void onCreate(Object host, Bundle savedInstanceState) {
	}

	public void onStart(Object host) {
	}

	public void onResume(Object host) {
	}

	public void onPause(Object host) {
	}

	public void onStop(Object host) {
	}

	public void onDestroy(Object host) {
		// Takes the class lock that the static synchronized forActivity holds, so removal cannot
		// interleave with a lookup-and-insert.
		synchronized (LifecycleManager.class) {
			MANAGERS.remove(host);
		}
	}

	public void onActivityResult(Object host, int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Object host, Bundle outState) {
	}
}
