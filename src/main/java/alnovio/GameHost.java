package alnovio;

import android.content.Context;

import com.telletia.infra.application.BaseApplication;

/**
 * The application seen from code that has no activity at hand: its context, and the main
 * (UI) thread that animations and view changes are posted to.
 */
public final class GameHost {

	private GameHost() {
	}

	/** The application's context. */
	public static Context getInstance() {
		return BaseApplication.getInstance();
	}

	/** Runs the task on the main thread: at once when already there, otherwise posted. */
	public static void post(Runnable task) {
		BaseApplication.getInstance().runOnMainThread(task);
	}
}
