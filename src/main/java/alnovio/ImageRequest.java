package alnovio;

import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for a resource at a URL (an image, a file, a JSON document): who listens, whether the
 * result is cached, which parser class turns the bytes into the result, named params, a tag and a
 * name, and the result (or error) once loaded. response and result are the same result object.
 */
public class ImageRequest {

	/** What a load produced: the raw bytes (data), the parsed value (Bitmap, File, JSON...), and a
	 * pixmap when the parser made one. */
	public static class Result {
		public Object data;
		public Object value;
		public Object pixmap;
	}

	public final String url;
	public final EventListener listener;
	public final CacheMode cacheMode;
	public final Class<?> parserClass;
	public String key;
	public Object error;
	/** When true the request re-triggers its own listener on a cached hit. */
	public boolean selfTrigger = true;
	public final Result result = new Result();
	public final Result response = result;

	private final Map<String, Object> params = new HashMap<String, Object>();
	private Object tag;
	private String name;
	private String path;
	private BitmapFactory.Options decodeOptions;

	public ImageRequest(String url, EventListener listener, CacheMode cacheMode, Class<?> parserClass) {
		this.url = url;
		this.listener = listener;
		this.cacheMode = cacheMode != null ? cacheMode : CacheMode.DONT_SAVE;
		this.parserClass = parserClass;
		this.key = url;
	}

	public String getUrl() {
		return url;
	}

	public String getKey() {
		return key;
	}

	public void setParams(String name, Object value) {
		params.put(name, value);
	}

	public Object getParam(String name) {
		return params.get(name);
	}

	public Object getAttribute(String name) {
		return params.get(name);
	}

	public Object getProperty(String name) {
		return params.get(name);
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Local file path the result is stored under (relative to the resource root). */
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public BitmapFactory.Options getDecodeOptions() {
		if (decodeOptions == null) {
			decodeOptions = new BitmapFactory.Options();
		}
		return decodeOptions;
	}

	public boolean isSaved() {
		return cacheMode == CacheMode.SAVE_TO_DB;
	}
}
