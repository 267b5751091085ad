package alnovio;

/**
 * Static analytics helpers of the Android screens and table panels: UI actions, rate-us choices,
 * challenge progress, account links started from a screen and dismissed stats events. Each one
 * goes to Analytics under its category.
 */
public final class ViewHelper {

	/** Login types of switchScreen (SessionFactory's link types). */
	public static final int LOGIN_FACEBOOK = 1;
	public static final int LOGIN_GOOGLE = 3;

	private ViewHelper() {
	}

	/** A UI action (by code) taken on the named screen. */
	public static void logAction(int actionCode, String screenName) {
		Analytics.trackEvent(actionCode, screenName);
	}

	/** A plain UI event, e.g. a tooltip tap. */
	public static void logEvent(String name) {
		Analytics.logEvent(AnalyticsCategory.LOBBY, "UI", name, null, null);
	}

	/** A Facebook link started from the screen. */
	public static void switchScreen(int screenId) {
		switchScreen(LOGIN_FACEBOOK, screenId);
	}

	/** An account link of the login type started from the screen. */
	public static void switchScreen(int loginType, int screenId) {
		String label = ScreenFactory.getScreenName(screenId);
		Analytics.logEvent(AnalyticsCategory.INFRA, "Connect", loginTypeName(loginType), label, null);
	}

	static String loginTypeName(int loginType) {
		switch (loginType) {
		case LOGIN_FACEBOOK:
			return "Facebook";
		case LOGIN_GOOGLE:
			return "Google";
		default:
			return "Type" + loginType;
		}
	}

	public static void trackRateUsShown() {
		Analytics.logEvent(AnalyticsCategory.INFRA, "Rate Us", "Shown", null, null);
	}

	/** The rate-us answer: "cool", "nice", "ok" or "close". */
	public static void trackRateUsChoice(String choice) {
		Analytics.logEvent(AnalyticsCategory.INFRA, "Rate Us", "Choice", choice, null);
	}

	/** A challenge step (Started, Failed, an extra-time choice) of the challenge. */
	public static void trackEvent(ChallengeInfo challenge, String action) {
		trackEvent(challenge, action, null);
	}

	public static void trackEvent(ChallengeInfo challenge, String action, String label) {
		String name = challengeName(challenge);
		Long progress = challenge == null ? null : Long.valueOf(challenge.progress);
		Analytics.logEvent(AnalyticsCategory.GAME, "Challenge " + name, action, label, progress);
	}

	private static String challengeName(ChallengeInfo challenge) {
		if (challenge == null) {
			return "";
		}
		if (challenge.titles != null && challenge.titles.length > 0) {
			return challenge.titles[0];
		}
		return challenge.type != null ? challenge.type : String.valueOf(challenge.id);
	}

	/** Reports the stats event of a dialog that was dismissed. */
	public static void dismiss(StatsEvent event) {
		if (event == null) {
			return;
		}
		String action = event.action != null ? event.action : "Dismiss";
		Analytics.logEvent(AnalyticsCategory.INFRA, event.category, action, event.label,
				event.value != 0 ? Long.valueOf(event.value) : null);
	}
}
