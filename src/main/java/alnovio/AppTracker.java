package alnovio;

/**
 * The tracker of one app start, made by StartupResult.createTracker once the start's deferred
 * deep link (ddl, null when there is none) is known.
 */
public class AppTracker {

	public AppTracker(String ddl) {
	}
}
