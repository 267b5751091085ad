package alnovio;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on Android's main (UI) thread from another thread, such as the libGDX render thread.
 */
public final class UiThread {

	private static Handler handler;

	private UiThread() {
	}

	/** Posts the runnable to the main thread; it runs after the current main-thread work. */
	public static void run(Runnable runnable) {
		synchronized (UiThread.class) {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
		}
		handler.post(runnable);
	}
}
