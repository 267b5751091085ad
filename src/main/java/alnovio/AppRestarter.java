package alnovio;

import android.app.Activity;
import android.content.Intent;

import com.telletia.infra.application.BaseApplication;

/**
 * Restarts the app from its launcher: the launcher intent carries the extra "Restart" (and
 * "Disconnected" when the restart follows a lost connection), and the calling activity finishes.
 */
public final class AppRestarter {

	private AppRestarter() {
	}

	public static void restart(Activity activity, boolean disconnected) {
		BaseApplication app = BaseApplication.getInstance();
		app.stopKeepAlive();
		Intent intent = app.getIntentProvider().createIntent();
		intent.putExtra("Restart", true);
		intent.putExtra("Disconnected", disconnected);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
