package alnovio;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory bitmap cache by URL (least recently used first out, at most 64 entries).
 */
public class ImageCache {

	private static final int MAX_ENTRIES = 64;

	private final Map<String, Bitmap> bitmaps = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			return size() > MAX_ENTRIES;
		}
	};

	public synchronized void put(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			bitmaps.put(url, bitmap);
		}
	}

	/** The cached bitmap for url; when there is none, fallback is stored (if not null) and returned. */
	public synchronized Bitmap get(String url, Bitmap fallback) {
		Bitmap cached = url != null ? bitmaps.get(url) : null;
		if (cached != null) {
			return cached;
		}
		if (url != null && fallback != null) {
			bitmaps.put(url, fallback);
		}
		return fallback;
	}

	public synchronized void clear() {
		bitmaps.clear();
	}
}
