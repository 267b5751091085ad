package alnovio;

import android.os.Looper;

/**
 * Tells whether a thread is the application's main (UI) thread.
 */
public final class ThreadChecker {

	private ThreadChecker() {
	}

	public static boolean isMainThread(Thread thread) {
		return thread == Looper.getMainLooper().getThread();
	}
}
