/*
 * Keeps strings and byte arrays under keys in one private preferences file. Byte methods wrap the
 * string ones, so a byte value and a string under the same key share one entry, and every write
 * commits at once and returns whether it succeeded.
 */
package alnovio;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.telletia.infra.application.BaseApplication;

/**
 * Small persistent key/value store over the app's SharedPreferences. Byte values are kept
 * Base64-encoded; get() returns null for a key never stored.
 */
public enum PreferenceStore {
	INSTANCE;

	private static final String FILE = "PokerPreferences";

	/**
	 * Looks the file up on each call, so the application instance must exist before any access.
	 */
	private SharedPreferences prefs() {
		return BaseApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return prefs().getString(key, null);
	}

	public String getValue(String key) {
		return getString(key);
	}

	public boolean putString(String key, String value) {
		return prefs().edit().putString(key, value).commit();
	}

	public boolean put(String key, String value) {
		return putString(key, value);
	}

	public boolean put(String key, byte[] value) {
		return saveBytes(key, value);
	}

	public byte[] get(String key) {
		return loadBytes(key);
	}

	public boolean saveBytes(String key, byte[] value) {
		return putString(key, Base64.encodeToString(value, Base64.NO_WRAP));
	}

	public byte[] loadBytes(String key) {
		String s = getString(key);
		if (s == null) {
			return null;
		}
		try {
			return Base64.decode(s, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public boolean remove(String key) {
		return prefs().edit().remove(key).commit();
	}
}
