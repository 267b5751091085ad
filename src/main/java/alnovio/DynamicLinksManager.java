package alnovio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dynamic links of the menus (DynamicLink items the server lists) and the source of their
 * loading events. The splash listens for DYNAMIC_LINK_PROGRESS (its "ProgressDynamicLinks" step)
 * and DYNAMIC_LINKS_COMPLETE / DYNAMIC_LINKS_COMPLETE_WITH_FAILURES (the step is done); the menus
 * listen for completion to refresh their links.
 * <p>
 * The links are loaded from the URL of the server's game settings ("DynamicLinksUrl"): a JSON
 * object with three lists of links, "Overlays" (the lobbies' promo icons, OverlayHostFragment, and
 * the table's top offer banner), "Buttons" (the bottom bar's
 * buttons, by their code 2000/2001) and "Feeds" (the bottom bar's banner feed). Each item holds
 * the keys of a DynamicLink (LinkId, ImageName, Priority, LayoutId, the action keys...); its
 * LayoutId is the layout (or the button code) it belongs to. After the list, each link's image
 * (ImageName: an absolute URL, or a path relative to the links file) is fetched; a link whose image
 * did not arrive stays listed, with no bitmap. Without a URL the loading completes at once, with
 * no links. All events reach the listeners on the main thread.
 */
public class DynamicLinksManager {

	public static final DynamicLinksManager INSTANCE = new DynamicLinksManager();

	private static final String OVERLAYS = "Overlays";
	private static final String BUTTONS = "Buttons";
	private static final String FEEDS = "Feeds";

	private final TypedListeners listeners = new TypedListeners();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The links of the last completed load, by list name; empty lists until then. */
	private volatile Map<String, List<OverlayItem>> links = new HashMap<String, List<OverlayItem>>();
	/** The images of the last completed load, by ImageName. */
	private volatile Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	/** Counts the loads started; a load that is no longer the last one drops its results. */
	private int loads;

	private DynamicLinksManager() {
	}

	public void addListener(DynamicLinkEvent type, EventListener listener) {
		listeners.add(type, listener);
	}

	public void removeListener(DynamicLinkEvent type, EventListener listener) {
		listeners.remove(type, listener);
	}

	/**
	 * Loads the links listed at the URL in the background, replacing those of an earlier load when
	 * done. A null or empty URL completes at once with no links.
	 */
	public void load(final String url) {
		final int load;
		synchronized (this) {
			load = ++loads;
		}
		if (url == null || url.length() == 0) {
			publish(load, new HashMap<String, List<OverlayItem>>(), new HashMap<String, Bitmap>(), false);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadLinks(load, url);
			}
		}, "DynamicLinks").start();
	}

	/** The overlays (promo icons, top offer banner) of a layout, highest priority first; never null. */
	public ArrayList<OverlayItem> getOverlays(Activity activity, int layoutId) {
		return select(OVERLAYS, layoutId);
	}

	/** The links that replace the bottom bar button of the code (2000, 2001), first one first. */
	public ArrayList<OverlayItem> getButtonLinks(Activity activity, int buttonCode) {
		return select(BUTTONS, buttonCode);
	}

	/** The banners of the bottom bar's feed of a layout, in showing order. */
	public ArrayList<OverlayItem> getFeedLinks(Activity activity, int layoutId) {
		return select(FEEDS, layoutId);
	}

	/** The loaded image of a link's ImageName, or null when it is not loaded. */
	public Bitmap getBitmap(String imageName) {
		return imageName == null ? null : bitmaps.get(imageName);
	}

	/** Tells the listeners how many of the links are loaded so far. */
	public void notifyProgress(int completed, int total) {
		listeners.fire(DynamicLinkEvent.DYNAMIC_LINK_PROGRESS,
				new DynamicLinkMessage(DynamicLinkEvent.DYNAMIC_LINK_PROGRESS, completed, total));
	}

	/** Tells the listeners that one link failed to load. */
	public void notifyFailed() {
		listeners.fire(DynamicLinkEvent.DYNAMIC_LINK_FAILED, new DynamicLinkMessage(DynamicLinkEvent.DYNAMIC_LINK_FAILED));
	}

	/** Tells the listeners that loading is over, with or without failures. */
	public void notifyComplete(boolean withFailures) {
		DynamicLinkEvent type = withFailures ? DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE_WITH_FAILURES
				: DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE;
		listeners.fire(type, new DynamicLinkMessage(type));
	}

	/**
	 * The items of a list whose LayoutId is the given one (items without a LayoutId, -1, belong
	 * to every layout), sorted by their own order (DynamicLink: highest priority first).
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<OverlayItem> select(String list, int layoutId) {
		ArrayList<OverlayItem> result = new ArrayList<OverlayItem>();
		List<OverlayItem> items = links.get(list);
		if (items != null) {
			for (OverlayItem item : items) {
				if (item.layoutId == -1 || item.layoutId == layoutId) {
					result.add(item);
				}
			}
		}
		Collections.sort((List) result);
		return result;
	}

	/** Runs on the loading thread: the list, then the images one by one. */
	private void loadLinks(int load, String url) {
		Map<String, List<OverlayItem>> loaded = new HashMap<String, List<OverlayItem>>();
		ConfigReader reader;
		try {
			reader = ConfigReader.parse(fetchText(url));
			loaded.put(OVERLAYS, readList(reader, OVERLAYS));
			loaded.put(BUTTONS, readList(reader, BUTTONS));
			loaded.put(FEEDS, readList(reader, FEEDS));
		} catch (Exception e) {
			Logger.error(this, "dynamic links not loaded from ", url, e);
			publish(load, new HashMap<String, List<OverlayItem>>(), new HashMap<String, Bitmap>(), true);
			return;
		}

		List<String> names = new ArrayList<String>();
		for (List<OverlayItem> items : loaded.values()) {
			for (OverlayItem item : items) {
				if (item.imageName != null && !names.contains(item.imageName)) {
					names.add(item.imageName);
				}
			}
		}
		Map<String, Bitmap> images = new HashMap<String, Bitmap>();
		int failures = 0;
		EventRegistry downloads = new EventRegistry();
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			Bitmap bitmap = null;
			try {
				ImageRequest request = new ImageRequest(new URL(new URL(url), name).toString(), null,
						CacheMode.SAVE_TO_DB, BitmapParser.class);
				downloads.load(null, -1, request);
				if (request.result.value instanceof Bitmap) {
					bitmap = (Bitmap) request.result.value;
				}
			} catch (Exception e) {
				Logger.error(this, "dynamic link image not loaded: ", name, e);
			}
			if (bitmap != null) {
				images.put(name, bitmap);
			} else {
				failures++;
				post(load, new Runnable() {
					@Override
					public void run() {
						notifyFailed();
					}
				});
			}
			final int done = i + 1;
			final int total = names.size();
			post(load, new Runnable() {
				@Override
				public void run() {
					notifyProgress(done, total);
				}
			});
		}
		publish(load, loaded, images, failures > 0);
	}

	/** The links of one list ("X.~Count" plus "X0.", "X1."...); an absent list is empty. */
	private static List<OverlayItem> readList(ConfigReader reader, String list) throws ConfigException {
		List<OverlayItem> items = new ArrayList<OverlayItem>();
		int count = reader.getInt(list + ".~Count", false, 0);
		BaseDataFactory factory = ProtocolRegistry.getInstance().getFactory();
		for (int i = 0; i < count; i++) {
			items.add(factory.readLink(reader, list + i + "."));
		}
		return items;
	}

	/** The UTF-8 text at an http(s) URL (5 s timeouts); an answer other than 200 throws. */
	static String fetchText(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try {
			if (connection.getResponseCode() != 200) {
				throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			return StringTable.readText(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	/** On the main thread: the load's links and images replace the held ones, then completion. */
	private void publish(final int load, final Map<String, List<OverlayItem>> loaded, final Map<String, Bitmap> images,
			final boolean withFailures) {
		post(load, new Runnable() {
			@Override
			public void run() {
				links = loaded;
				bitmaps = images;
				notifyComplete(withFailures);
			}
		});
	}

	/** Runs the task on the main thread unless a later load has started by then. */
	private void post(final int load, final Runnable task) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (DynamicLinksManager.this) {
					if (load != loads) {
						return;
					}
				}
				task.run();
			}
		});
	}
}
