package alnovio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the images that must be present before the lobby shows (the "must download" list)
 * into the shared ImageCache, one at a time on a worker thread, and reports MUST_DOWNLOADS_READY
 * with completed/total after each one (also once with 0/0 when the list is empty).
 */
public class ImageDownloader {

	private static final ImageDownloader INSTANCE = new ImageDownloader();

	private final TypedListeners listeners = new TypedListeners();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<String> mustDownload = new ArrayList<String>();
	private final ImageCache cache = new ImageCache();
	private boolean running = false;

	public static ImageDownloader getInstance() {
		return INSTANCE;
	}

	public void addListener(DownloadEvent type, EventListener listener) {
		listeners.add(type, listener);
	}

	public void removeListener(DownloadEvent type, EventListener listener) {
		listeners.remove(type, listener);
	}

	public ImageCache getCache() {
		return cache;
	}

	/** Starts downloading the must-download list; a second call while running does nothing. */
	public void startMustDownloads() {
		final List<String> urls;
		synchronized (this) {
			if (running) {
				return;
			}
			running = true;
			urls = new ArrayList<String>(mustDownload);
		}
		if (urls.isEmpty()) {
			synchronized (this) {
				running = false;
			}
			report(0, 0);
			return;
		}
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				int done = 0;
				for (String url : urls) {
					Bitmap bitmap = download(url);
					if (bitmap != null) {
						cache.put(url, bitmap);
					}
					done++;
					report(done, urls.size());
				}
				synchronized (ImageDownloader.this) {
					running = false;
					mustDownload.removeAll(urls);
				}
			}
		}, "ImageDownloader");
		worker.setDaemon(true);
		worker.start();
	}

	static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Logger.error(ImageDownloader.class, "download failed", url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void report(final int completed, final int total) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listeners.fire(DownloadEvent.MUST_DOWNLOADS_READY,
						new DownloadMessage(DownloadEvent.MUST_DOWNLOADS_READY, completed, total));
			}
		});
	}
}
