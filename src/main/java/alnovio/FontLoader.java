package alnovio;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces by name and keeps each one, so a font file is read only once. Asset fonts live
 * under "fonts/" in the assets folder (the name may already carry the folder); URL fonts are read
 * from the file the name points at. A font that cannot be read gives the default typeface.
 */
public final class FontLoader {

	private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

	private FontLoader() {
	}

	public static Typeface load(String name, Context context, FontSource source) {
		if (name == null || name.length() == 0) {
			return Typeface.DEFAULT;
		}
		String key = source + ":" + name;
		synchronized (CACHE) {
			Typeface cached = CACHE.get(key);
			if (cached != null) {
				return cached;
			}
		}
		Typeface result = null;
		try {
			if (source == FontSource.URL) {
				File file = new File(name);
				if (file.exists()) {
					result = Typeface.createFromFile(file);
				}
			} else if (context != null) {
				String path = name.startsWith("fonts/") ? name : "fonts/" + name;
				result = Typeface.createFromAsset(context.getAssets(), path);
			}
		} catch (RuntimeException e) {
			Logger.error("FontLoader", "font not loaded: " + name);
		}
		if (result == null) {
			return Typeface.DEFAULT;
		}
		synchronized (CACHE) {
			CACHE.put(key, result);
		}
		return result;
	}
}
