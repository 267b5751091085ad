package alnovio;

import java.util.HashMap;
import java.util.Map;

/**
 * The general manager bound to R.id.mng_general: named flags shared by the menus.
 */
public class GeneralManagerView {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public synchronized void put(String key, Object value) {
		values.put(key, value);
	}

	public synchronized Object get(String key) {
		return values.get(key);
	}
}
