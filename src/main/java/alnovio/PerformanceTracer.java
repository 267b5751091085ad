package alnovio;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures named spans: start(name, note) notes the time, stop(name) logs and returns the elapsed
 * milliseconds (-1 when the span was never started).
 */
public final class PerformanceTracer {

	private static final Map<String, Long> starts = new HashMap<String, Long>();

	private PerformanceTracer() {
	}

	public static synchronized void start(String name, String note) {
		starts.put(name, System.currentTimeMillis());
		if (note != null) {
			Logger.debug("PerformanceTracer", name, note);
		}
	}

	public static synchronized long stop(String name) {
		Long t = starts.remove(name);
		if (t == null) {
			return -1;
		}
		long elapsed = System.currentTimeMillis() - t;
		Logger.debug("PerformanceTracer", name, elapsed, "ms");
		return elapsed;
	}
}
