package alnovio;

import android.app.Activity;

import com.telletia.infra.application.BaseApplication;

/**
 * Analytics front: there is no analytics service in this build, so screens and events are written
 * to the log (when the application enables analytics) and counted.
 */
public final class Analytics {

	private static final String TAG = "Analytics";
	private static String currentScreen;
	private static int eventCount;
	private static int activeActivities;

	private Analytics() {
	}

	private static boolean enabled() {
		BaseApplication app = BaseApplication.getInstance();
		return app == null || app.isAnalyticsEnabled();
	}

	public static void trackScreen(String screenName) {
		currentScreen = screenName;
		if (enabled()) {
			Logger.debug(TAG, "screen", screenName);
		}
	}

	public static void trackEvent(int eventId, Object data) {
		eventCount++;
		if (enabled()) {
			Logger.debug(TAG, "event", eventId, data);
		}
	}

	public static void logEvent(String category, String action) {
		eventCount++;
		if (enabled()) {
			Logger.debug(TAG, category, action);
		}
	}

	public static void logEvent(AnalyticsCategory category, String group, String action, String label, Long value) {
		eventCount++;
		if (enabled()) {
			Logger.debug(TAG, category, group, action, label, value);
		}
	}

	public static void onActivityStart(Activity activity) {
		activeActivities++;
	}

	public static void onActivityStop(Activity activity) {
		if (activeActivities > 0) {
			activeActivities--;
		}
	}

	public static String getCurrentScreen() {
		return currentScreen;
	}

	public static int getEventCount() {
		return eventCount;
	}
}
