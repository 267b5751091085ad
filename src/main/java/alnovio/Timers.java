package alnovio;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Named timers of long table operations shown in the game view, e.g. "LeaguesMapProgress" from
 * the league map's start until it is reset: startTimer notes the start time, stopTimer logs and
 * returns how long it ran. getView is the game view the timed work is shown in.
 */
public class Timers {

	private static final Map<String, Long> started = new HashMap<String, Long>();

	private final GameActivity view;

	public Timers(GameActivity view) {
		this.view = view;
	}

	/** The table's game view. */
	public GameActivity getView() {
		return view;
	}

	/** Starts (or restarts) the timer of the given name. */
	public void startTimer(String name) {
		synchronized (started) {
			started.put(name, SystemClock.elapsedRealtime());
		}
	}

	/**
	 * Stops the timer of the given name and logs its duration.
	 *
	 * @return the milliseconds since startTimer, or -1 when the timer was not running
	 */
	public static long stopTimer(String name) {
		Long start;
		synchronized (started) {
			start = started.remove(name);
		}
		if (start == null) {
			return -1;
		}
		long elapsed = SystemClock.elapsedRealtime() - start;
		Logger.debug("Timers", name + " ran " + elapsed + " ms");
		return elapsed;
	}
}
