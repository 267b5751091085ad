package alnovio;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A batch of resource downloads with listeners for its end. {@link #startDownloads} fetches each
 * request's file on a worker thread and stores it under {@link ResourcePaths#getRootDir()} at the
 * request's relative path; when all are done the listeners registered for
 * {@link EventType#COMPLETE} (every file arrived) or {@link EventType#COMPLETE_WITH_FAILURE} (at
 * least one did not) get a {@link CompleteEvent} on the main thread. Only absolute http(s) URLs
 * can be fetched; a request whose file cannot be fetched counts as a failure.
 * <p>
 * {@link #register(EventListener, int, ImageRequest...)} adds requests and fills those whose file
 * is already stored; {@link #load} also fetches missing files, on the calling thread. Their
 * results (a Bitmap for BitmapParser, a JSONObject for JsonResource, else the File) are then read
 * with {@link #get} / {@link #getRequest}.
 */
public class EventRegistry {

	private final TypedListeners listeners = new TypedListeners();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cleared;
	private final Map<String, ImageRequest> requests = new HashMap<String, ImageRequest>();

	/** Adds a listener for the end of the batch (COMPLETE or COMPLETE_WITH_FAILURE). */
	public void register(EventType type, EventListener listener) {
		listeners.add(type, listener);
	}

	/** Adds requests and fills the result of those whose file is already stored. */
	public void register(EventListener listener, int timeoutMs, ImageRequest... list) {
		for (ImageRequest request : list) {
			if (request == null) {
				continue;
			}
			synchronized (requests) {
				requests.put(request.getUrl(), request);
			}
			File file = targetFile(request);
			if (file.isFile()) {
				parse(request, file);
			}
		}
	}

	/** Adds requests and loads them now, fetching missing files first (blocks the caller). */
	public void load(EventListener listener, int timeoutMs, ImageRequest... list) {
		for (ImageRequest request : list) {
			if (request == null) {
				continue;
			}
			synchronized (requests) {
				requests.put(request.getUrl(), request);
			}
			if (fetch(request, timeoutMs > 0 ? timeoutMs : 5000)) {
				parse(request, targetFile(request));
			}
		}
	}

	/** The request added for a URL, or null. */
	public ImageRequest get(String url) {
		synchronized (requests) {
			return requests.get(url);
		}
	}

	/** Same as {@link #get}. */
	public ImageRequest getRequest(String url) {
		return get(url);
	}

	/** Drops every listener; a batch still running then ends silently. */
	public void clear() {
		listeners.clear();
		cleared = true;
	}

	/**
	 * Starts the downloads.
	 *
	 * @param progress told of each finished request (a CompleteEvent for that one), or null
	 * @param timeoutMs connect and read timeout per request, or -1 for the default (5 s)
	 * @param requests the files to fetch; their url is the source, their path (or url) the
	 *                 location under the root dir
	 */
	public void startDownloads(final EventListener progress, final int timeoutMs, final ImageRequest... requests) {
		cleared = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int failures = 0;
				for (ImageRequest request : requests) {
					boolean ok = request != null && fetch(request, timeoutMs > 0 ? timeoutMs : 5000);
					if (!ok) {
						failures++;
					}
					if (progress != null) {
						post(progress, new CompleteEvent(ok ? EventType.COMPLETE : EventType.COMPLETE_WITH_FAILURE));
					}
				}
				final EventType status = failures == 0 ? EventType.COMPLETE : EventType.COMPLETE_WITH_FAILURE;
				post(new EventListener() {
					@Override
					public void onEvent(GameEvent event) {
						listeners.fire(status, event);
					}
				}, new CompleteEvent(status));
			}
		}, "EventRegistry-downloads").start();
	}

	private void post(final EventListener listener, final GameEvent event) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cleared) {
					listener.onEvent(event);
				}
			}
		});
	}

	/** Fetches one file to the root dir; true when it is there afterwards. */
	private static boolean fetch(ImageRequest request, int timeoutMs) {
		String source = request.getUrl();
		if (source == null) {
			return false;
		}
		File target = targetFile(request);
		if (target.isFile()) {
			return true;
		}
		if (!(source.startsWith("http://") || source.startsWith("https://"))) {
			Logger.debug("EventRegistry", "no source for relative path ", source);
			return false;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(source).openConnection();
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			if (connection.getResponseCode() != 200) {
				return false;
			}
			File parent = target.getParentFile();
			if (parent != null && !parent.isDirectory()) {
				parent.mkdirs();
			}
			File partial = new File(target.getPath() + ".part");
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(partial);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return partial.renameTo(target);
		} catch (Exception e) {
			Logger.debug("EventRegistry", "download failed ", source, e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** Where a request's file is stored: its path, or its URL's path, under the root dir. */
	private static File targetFile(ImageRequest request) {
		String relative = request.getPath() != null ? request.getPath() : request.getUrl();
		if (relative.startsWith("http://") || relative.startsWith("https://")) {
			relative = urlPath(relative);
		}
		return new File(ResourcePaths.normalizePath(ResourcePaths.resolvePath(ResourcePaths.getRootDir() + relative)));
	}

	/** Turns a stored file into the request's result, by its parser class. */
	private static void parse(ImageRequest request, File file) {
		try {
			if (request.parserClass == BitmapParser.class) {
				request.result.value = android.graphics.BitmapFactory.decodeFile(file.getPath());
			} else if (request.parserClass == JsonResource.class) {
				java.io.FileInputStream in = new java.io.FileInputStream(file);
				try {
					byte[] data = new byte[(int) file.length()];
					int off = 0;
					int n;
					while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
						off += n;
					}
					request.result.data = data;
					request.result.value = JsonResource.parse(data);
				} finally {
					in.close();
				}
			} else {
				request.result.value = file;
			}
		} catch (Exception e) {
			request.error = e;
		}
	}

	/** The path part of an absolute URL, without the leading slash. */
	private static String urlPath(String url) {
		String p;
		try {
			p = new URL(url).getPath();
		} catch (Exception e) {
			p = url;
		}
		return p.startsWith("/") ? p.substring(1) : p;
	}
}
