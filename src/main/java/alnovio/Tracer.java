package alnovio;

/**
 * Leveled trace log: level 0 is a warning, others debug.
 */
public final class Tracer {

	private Tracer() {
	}

	public static void log(int level, String tag, String message) {
		if (level == 0) {
			Logger.error(tag, message);
		} else {
			Logger.debug(tag, message);
		}
	}
}
