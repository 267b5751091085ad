package alnovio;

import android.app.Activity;

import com.telletia.infra.application.BaseApplication;

/**
 * Analytics front: there is no analytics service in this build, so screens and events are written
 * to the log (when the application enables analytics).
 */
public final class Analytics {

	private static final String TAG = "Analytics";

	private Analytics() {
	}

	private static boolean enabled() {
		BaseApplication app = BaseApplication.getInstance();
		return app == null || app.isAnalyticsEnabled();
	}

	public static void trackScreen(String screenName) {
		if (enabled()) {
			Logger.debug(TAG, "screen", screenName);
		}
	}

	public static void trackEvent(int eventId, Object data) {
		if (enabled()) {
			Logger.debug(TAG, "event", eventId, data);
		}
	}

	public static void logEvent(String category, String action) {
		if (enabled()) {
			Logger.debug(TAG, category, action);
		}
	}

	public static void logEvent(AnalyticsCategory category, String group, String action, String label, Long value) {
		if (enabled()) {
			Logger.debug(TAG, category, group, action, label, value);
		}
	}

	public static void onActivityStart(Activity activity) {
	}

	public static void onActivityStop(Activity activity) {
	}
}
