package alnovio;

/**
 * Reports a numbered app event (e.g. 102 = the splash finished its progress) to the analytics.
 */
public final class EventReporter {

	private EventReporter() {
	}

	public static void report(int eventId, String data) {
		Logger.log(EventReporter.class, "report event", eventId, data);
		Analytics.trackEvent(eventId, data);
	}
}
