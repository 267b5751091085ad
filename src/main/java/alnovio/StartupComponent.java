package alnovio;

import java.util.HashMap;
import java.util.Map;

/**
 * Start-up parameters handed to the first screen that can act on them (e.g. "bonus", the widget
 * bonus id, which BaseScreenController claims on resume once the player is logged in). A value is
 * handed out once: getValue removes it, so a later resume does not claim it again.
 */
public final class StartupComponent {

	private static final StartupComponent INSTANCE = new StartupComponent();

	private final Map<String, String> values = new HashMap<String, String>();

	private StartupComponent() {
	}

	public static StartupComponent getInstance() {
		return INSTANCE;
	}

	/** Records a start-up parameter (a null value removes it). */
	public synchronized void setValue(String key, String value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public synchronized boolean hasFlag(String key) {
		return values.containsKey(key);
	}

	/** The parameter's value, or null; it is removed once read. */
	public synchronized String getValue(String key) {
		return values.remove(key);
	}
}
