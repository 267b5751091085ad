package alnovio;

import android.content.Context;

/**
 * Tracks which kind of screen the main menu activity shows: the game table (screen 4) or a menu
 * screen. Both go to Analytics as screen views.
 */
public final class AnalyticsTracker {

	public static final String TABLE_SCREEN = "Table";
	public static final String MENU_SCREEN = "Menu";

	private static AnalyticsTracker instance;

	private AnalyticsTracker() {
	}

	public static synchronized AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}

	public void trackTableScreen() {
		Analytics.trackScreen(TABLE_SCREEN);
	}

	public void trackMenuScreen() {
		Analytics.trackScreen(MENU_SCREEN);
	}
}
