package alnovio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.telletia.infra.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device screen (size in pixels, size class) and the app's default bitmaps by id. Subclasses
 * (AppScreenInfo) map bitmap ids to drawable resources in getBitmapResource; bitmaps are decoded
 * once and kept unless asked for a fresh copy.
 * <p>
 * It is also the app's resource loader (getRequestQueue, getImageLoader, getResourceManager...):
 * add/submit/enqueue load an ImageRequest in the background (http(s) URLs are downloaded under
 * ResourcePaths' root dir, "file:" and absolute paths are read from files, other paths from the
 * assets), parse it by its parser class (the bitmap parsers: a Bitmap, JsonResource: JSON, else
 * the File, or the bytes of an asset) and tell the request's listener with a ResourceEvent (SUCCEEDED or FAILED)
 * on the main thread. Results of SAVE_TO_DB requests are kept in memory and reused by URL;
 * DONT_SAVE downloads are not kept on disk once parsed.
 */
public abstract class ScreenInfo {

	private final Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();
	private Context context;
	private final Map<String, Object> loaded = new HashMap<String, Object>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService loader;
	private Bitmap.Config bitmapConfig;

	public void init(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	private DisplayMetrics metrics() {
		return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
	}

	public int getWidth() {
		return metrics().widthPixels;
	}

	public int getHeight() {
		return metrics().heightPixels;
	}

	public int getScreenWidth() {
		return getWidth();
	}

	public int getScreenHeight() {
		return getHeight();
	}

	public ScreenSize getScreenSize() {
		DisplayMetrics m = metrics();
		return new ScreenSize(m.widthPixels, m.heightPixels, m.density);
	}

	/** The screen class of this device, from its size in pixels. */
	public ScreenType getScreenType() {
		return ScreenType.fromPixels(getWidth(), getHeight());
	}

	/** The drawable resource for a bitmap id, 0 when there is none. */
	protected abstract int getBitmapResource(int bitmapId);

	/** The bitmap for an id, decoded once; fresh asks for a new copy. Null without a resource. */
	public synchronized Bitmap getBitmap(int bitmapId, boolean fresh) {
		if (!fresh) {
			Bitmap cached = bitmaps.get(bitmapId);
			if (cached != null && !cached.isRecycled()) {
				return cached;
			}
		}
		int res = getBitmapResource(bitmapId);
		if (res == 0 || context == null) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
		if (bitmap != null && !fresh) {
			bitmaps.put(bitmapId, bitmap);
		}
		return bitmap;
	}

	public Bitmap loadBitmap(int bitmapId, boolean fresh) {
		return getBitmap(bitmapId, fresh);
	}

	private Context context() {
		return context != null ? context : BaseApplication.getInstance();
	}

	/**
	 * The drawable resource with the given id, loaded through the context; null without a context
	 * or when the resource cannot be loaded.
	 */
	public static Drawable loadDrawable(Context context, int resId) {
		if (context == null) {
			return null;
		}
		try {
			return context.getResources().getDrawable(resId, context.getTheme());
		} catch (Resources.NotFoundException e) {
			Logger.error("ScreenInfo", "drawable not found: " + resId);
			return null;
		}
	}

	/** The drawable of a bitmap id; fresh asks for an unshared copy. Null without a resource. */
	public Drawable getDrawable(int bitmapId, boolean fresh) {
		int res = getBitmapResource(bitmapId);
		Context c = context();
		if (res == 0 || c == null) {
			return null;
		}
		Drawable d = c.getResources().getDrawable(res, null);
		return fresh && d != null ? d.mutate() : d;
	}

	/**
	 * The drawable of a bitmap id as a BitmapDrawable, for callers that read its bitmap; a drawable
	 * resource that is no bitmap (a shape) is drawn into one at its own size. Null without a
	 * resource.
	 */
	public android.graphics.drawable.BitmapDrawable getBitmapDrawable(int bitmapId, boolean fresh) {
		Bitmap bitmap = getBitmap(bitmapId, fresh);
		if (bitmap == null) {
			Drawable d = getDrawable(bitmapId, fresh);
			if (d instanceof android.graphics.drawable.BitmapDrawable) {
				return (android.graphics.drawable.BitmapDrawable) d;
			}
			if (d == null) {
				return null;
			}
			int w = Math.max(1, d.getIntrinsicWidth());
			int h = Math.max(1, d.getIntrinsicHeight());
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			d.setBounds(0, 0, w, h);
			d.draw(new android.graphics.Canvas(bitmap));
		}
		return new android.graphics.drawable.BitmapDrawable(context().getResources(), bitmap);
	}

	/**
	 * Width and height in pixels of a drawable resource, {0, 0} when it has no bitmap or no
	 * resource has the id (the first commit's literal ids, such as 231, name none in this build).
	 */
	public int[] getResourceDimensions(int resourceId) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		Context c = context();
		if (c != null) {
			try {
				BitmapFactory.decodeResource(c.getResources(), resourceId, bounds);
			} catch (android.content.res.Resources.NotFoundException e) {
				Logger.warn(ScreenInfo.class, "no resource ", resourceId);
			}
		}
		return new int[] { Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0) };
	}

	/** Decode options of downloaded bitmaps: the config set by setBitmapConfig, else the default. */
	public synchronized BitmapFactory.Options getDefaultBitmapOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (bitmapConfig != null) {
			options.inPreferredConfig = bitmapConfig;
		}
		return options;
	}

	/** Decodes later downloads with this config (e.g. RGB_565 for a large background). */
	public synchronized void setBitmapConfig(Bitmap.Config config) {
		this.bitmapConfig = config;
	}

	public synchronized void resetBitmapConfig() {
		this.bitmapConfig = null;
	}

	/* ---- the resource loader ---- */

	public void add(ImageRequest request) {
		enqueue(request);
	}

	public void submit(ImageRequest request) {
		enqueue(request);
	}

	/** The result kept for a url by an earlier saved request (an image: its Bitmap), or null. */
	public Object getLoaded(String url) {
		if (url == null) {
			return null;
		}
		synchronized (loaded) {
			return loaded.get(url);
		}
	}

	/** Loads the request in the background; its listener gets a ResourceEvent on the main thread. */
	public void enqueue(final ImageRequest request) {
		if (request == null) {
			return;
		}
		if (request.isSaved()) {
			Object kept;
			synchronized (loaded) {
				kept = loaded.get(request.getUrl());
			}
			if (kept != null) {
				request.result.value = kept;
				deliver(request, RequestStatus.SUCCEEDED);
				return;
			}
		}
		executor().execute(new Runnable() {
			@Override
			public void run() {
				boolean ok = load(request);
				if (ok && request.isSaved()) {
					synchronized (loaded) {
						loaded.put(request.getUrl(), request.result.value);
					}
				}
				deliver(request, ok ? RequestStatus.SUCCEEDED : RequestStatus.FAILED);
			}
		});
	}

	private synchronized ExecutorService executor() {
		if (loader == null) {
			loader = Executors.newFixedThreadPool(3);
		}
		return loader;
	}

	private void deliver(final ImageRequest request, final RequestStatus status) {
		if (request.listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				request.listener.onEvent(new ResourceEvent(request, status));
			}
		});
	}

	/**
	 * Whether the parser class gives a Bitmap: every parser but JsonResource (JSON) and the file
	 * ones (FileLoader, File) is a bitmap parser (BitmapParser, BitmapDecoder, CachedImage...).
	 */
	private static boolean isImage(Class<?> parser) {
		return parser != null && parser != JsonResource.class && parser != File.class
				&& !"FileLoader".equals(parser.getSimpleName());
	}

	/**
	 * Loads and parses one request on the calling thread; true when it has a result. Images give
	 * a Bitmap (data and value), JSON gives the JSON value and the File (or bytes) as data, any
	 * other parser gives the File.
	 */
	private boolean load(ImageRequest request) {
		String url = request.getUrl();
		if (url == null) {
			return false;
		}
		try {
			File file = null;
			if (url.startsWith("http://") || url.startsWith("https://")) {
				ImageRequest download = new ImageRequest(url, null, request.cacheMode, File.class);
				download.setPath(request.getPath());
				new EventRegistry().load(null, -1, download);
				if (download.result.value instanceof File) {
					file = (File) download.result.value;
				} else {
					request.error = download.error != null ? download.error : "not downloaded";
					return false;
				}
			} else if (url.startsWith("file:") || url.startsWith("/")) {
				file = new File(url.startsWith("file:") ? android.net.Uri.parse(url).getPath() : url);
			}
			if (file != null) {
				if (isImage(request.parserClass) || request.parserClass == JsonResource.class) {
					InputStream in = new FileInputStream(file);
					try {
						parse(request, in);
					} finally {
						in.close();
					}
					if (request.parserClass == JsonResource.class) {
						request.result.data = file;
					} else if (!request.isSaved() && url.startsWith("http")) {
						deleteDownload(request);
					}
				} else if (file.isFile()) {
					request.result.data = file;
					request.result.value = file;
				}
			} else {
				InputStream in = context().getAssets().open(url);
				try {
					parse(request, in);
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			request.error = e;
			Logger.debug("ScreenInfo", "resource not loaded ", url, e);
		}
		return request.error == null && request.result.value != null;
	}

	/** Parses a stream by the request's parser class: Bitmap, JSON, or else the bytes. */
	private void parse(ImageRequest request, InputStream in) throws Exception {
		if (isImage(request.parserClass)) {
			BitmapFactory.Options options = request.getDecodeOptions();
			synchronized (this) {
				if (bitmapConfig != null) {
					options.inPreferredConfig = bitmapConfig;
				}
			}
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			request.result.data = bitmap;
			request.result.value = bitmap;
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		byte[] data = out.toByteArray();
		request.result.data = data;
		request.result.value = request.parserClass == JsonResource.class ? JsonResource.parse(data) : data;
	}

	/** Removes the stored download of a request that is not to be kept. */
	private static void deleteDownload(ImageRequest request) {
		String relative = request.getPath();
		if (relative == null) {
			try {
				relative = new java.net.URL(request.getUrl()).getPath();
			} catch (IOException e) {
				return;
			}
			if (relative.startsWith("/")) {
				relative = relative.substring(1);
			}
		}
		File file = new File(ResourcePaths.normalizePath(ResourcePaths.resolvePath(ResourcePaths.getRootDir() + relative)));
		if (file.isFile() && !file.delete()) {
			Logger.debug("ScreenInfo", "download not removed ", file);
		}
	}
}
