package alnovio;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.telletia.infra.application.BaseApplication;

/**
 * Loads a server image (url plus its version) through the app's resource loader. load() gives
 * the request at once, with the bitmap in response.value when the image is already loaded (and
 * starts loading it otherwise); fetch() loads it and tells the listener with an ImageEvent.
 */
public class VersionedImageLoader {

	private final int version;
	private final ImageRequest request;

	public VersionedImageLoader(String url, int version, ImageRequest request) {
		this.version = version;
		this.request = request;
	}

	/** The request, with the image when it is already loaded; null value while it loads. */
	public ImageRequest load() {
		request.setParams("ImageVersion", Integer.valueOf(version));
		BaseApplication.getApp().getResourceManager().submit(request);
		return request;
	}

	/**
	 * The request with the image already loaded for its url in response.value, or a null value;
	 * unlike load(), nothing is loaded.
	 */
	public ImageRequest getCachedImage() {
		request.response.value = BaseApplication.getApp().getResourceManager().getLoaded(request.getUrl());
		return request;
	}

	/**
	 * Loads the image and sends the listener an ImageEvent (id 15) on the main thread; the params
	 * given travel in the event's request.
	 */
	public static void fetch(String url, int version, boolean saveToCache, final EventListener listener,
			Bundle params) {
		final ImageRequest[] holder = new ImageRequest[1];
		EventListener relay = new EventListener() {
			@Override
			public void onEvent(GameEvent event) {
				if (!(event instanceof ResourceEvent) || listener == null) {
					return;
				}
				ImageRequest done = holder[0];
				boolean ok = ((ResourceEvent) event).getStatus() == RequestStatus.SUCCEEDED
						&& done.response.value instanceof Bitmap;
				listener.onEvent(new ImageEvent(done, ok ? ImageEvent.Result.COMPLETE : ImageEvent.Result.FAILURE));
			}
		};
		ImageRequest request = new ImageRequest(url, relay,
				saveToCache ? CacheMode.SAVE_TO_DB : CacheMode.DONT_SAVE, BitmapParser.class);
		holder[0] = request;
		request.setParams("ImageVersion", Integer.valueOf(version));
		if (params != null) {
			for (String key : params.keySet()) {
				request.setParams(key, params.get(key));
			}
		}
		BaseApplication.getApp().getResourceManager().submit(request);
	}
}
