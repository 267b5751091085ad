package alnovio;

import android.app.Activity;

import com.telletia.infra.application.BaseApplication;

/**
 * Prepares a restart from the launcher: the keep-alive stops and the calling activity finishes;
 * the caller then starts the launcher with the extra "Restart".
 */
public final class AppRestarter {

	private AppRestarter() {
	}

	public static void restart(Activity activity, boolean disconnected) {
		BaseApplication.getInstance().stopKeepAlive();
		activity.finish();
	}
}
