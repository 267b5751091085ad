package alnovio;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks the lifecycle state of one activity host, as its screen controller reports it.
 */
public class LifecycleManager {

	public enum State { CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

	private static final Map<Object, LifecycleManager> MANAGERS = new WeakHashMap<Object, LifecycleManager>();

	private State state;
	private int lastRequestCode = -1;
	private int lastResultCode;
	private boolean stateSaved;

	public static synchronized LifecycleManager forActivity(Object host) {
		LifecycleManager m = MANAGERS.get(host);
		if (m == null) {
			m = new LifecycleManager();
			MANAGERS.put(host, m);
		}
		return m;
	}

	public void onCreate(Object host, Bundle savedInstanceState) {
		state = State.CREATED;
		stateSaved = false;
	}

	public void onStart(Object host) {
		state = State.STARTED;
		stateSaved = false;
	}

	public void onResume(Object host) {
		state = State.RESUMED;
		stateSaved = false;
	}

	public void onPause(Object host) {
		state = State.PAUSED;
	}

	public void onStop(Object host) {
		state = State.STOPPED;
	}

	public void onDestroy(Object host) {
		state = State.DESTROYED;
		synchronized (LifecycleManager.class) {
			MANAGERS.remove(host);
		}
	}

	public void onActivityResult(Object host, int requestCode, int resultCode, Intent data) {
		lastRequestCode = requestCode;
		lastResultCode = resultCode;
	}

	public void onSaveInstanceState(Object host, Bundle outState) {
		stateSaved = true;
	}

	public State getState() {
		return state;
	}

	public boolean isResumed() {
		return state == State.RESUMED;
	}

	public boolean isStateSaved() {
		return stateSaved;
	}

	public int getLastRequestCode() {
		return lastRequestCode;
	}

	public int getLastResultCode() {
		return lastResultCode;
	}
}
