package alnovio;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds bitmaps and ButtonState objects by name and frees them all on release. Entries only enter
 * through putBitmap and putResource, so release can treat every non-Bitmap as a ButtonState,
 * recycling or disposing each before clearing the map.
 */
public class ResourceCache implements Releasable {

	/** The application's shared cache, released by BaseScreenController.releaseCaches. */
	public static final ResourceCache INSTANCE = new ResourceCache();

	private ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();

	@Override
	public final void release() {
		if (cache != null) {
			for (String key : cache.keySet()) {
				Object o = cache.get(key);
				if (o != null) {
					if (o instanceof Bitmap) {
						((Bitmap) o).recycle();
					} else {
						((ButtonState) o).dispose();
					}
				}
			}
			cache.clear();
		}
	}


	public final Bitmap putBitmap(String packageFileName, Bitmap image) {
		return (Bitmap) putObject(packageFileName, image);
	}

	public final ButtonState putResource(String resourceName,
			ButtonState texture) {
		return (ButtonState) putObject(resourceName, texture);
	}

	private Object putObject(String name, Object o) {
		// Null values are not stored, and null is returned for them.
		return (o != null) ? cache.put(name, o) : null;
	}

}
