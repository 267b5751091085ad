package alnovio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

import java.util.Hashtable;

/**
 * Caches bitmaps by url, with separate tables for player and achievement images. Loads missing
 * ones through the resource manager.
 */
public class ImageLoader implements EventListener
{
	private Hashtable<String, Bitmap>	playerImages;
	private Hashtable<String, Bitmap>	achievementImages;

	private Bitmap						defaultBitmap;
	final GiftsTabsFragment fragment;

	Context								context;

	public ImageLoader(GiftsTabsFragment fragment, Context context)
	{
		this.fragment = fragment;
		this.context = context;
		// set up the image cache
		playerImages = new Hashtable<String, Bitmap>();
		achievementImages = new Hashtable<String, Bitmap>();

		try
		{
			// If decoding fails, defaultBitmap stays null, so a null url returns null.
			defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.silhouette_small);
		}
		catch (Exception e)
		{
			Logger.log(this, e);
		}
	}

	private void onImageLoaded(ResourceEvent imageEvent)
	{
		ImageRequest request = imageEvent.request;

		switch (imageEvent.getStatus())
		{
		case SUCCEEDED:
			Object result = request.response.data;
			if (result instanceof Bitmap)
			{
				// A loaded bitmap goes into the cache of the type it was requested for, replacing
				// any player placeholder under that url.
				if (request.getParam("AchievmentImage") != null)
				{
					achievementImages.put(request.getUrl(), (Bitmap) result);
				}
				else
				{
					playerImages.put(request.getUrl(), (Bitmap) result);
				}

				// Redraws the visible tab so the new image appears.
				fragment.tabAdapter.refreshPage(fragment.currentTab);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the cached bitmap for the url, requesting it when it is missing.
	 */
	public Bitmap getImage(String url, String type)
	{
		Bitmap bitmap = null;

		if (url == null)
		{
			bitmap = defaultBitmap;
		}
		else
		{
			// Two different cache maps are used here as
			// keys could overlap even though cached items
			// are of different types.
			Hashtable<String, Bitmap> cache = null;
			// The type strings must match exactly as spelled. Any other type returns null and
			// requests nothing.
			if (type.equals("PlayerImage"))
			{
				cache = playerImages;
			}
			else if (type.equals("AchievmentImage"))
			{
				cache = achievementImages;
			}

			if (cache != null)
			{
				// an image is already in the cache
				// or will be loaded later into it
				bitmap = cache.get(url);

				if (bitmap == null)
				{
					ImageRequest request = null;

					{
						CacheMode cacheImage = CacheMode.DONT_SAVE;

						// Only urls that UrlUtils accepts are saved to the database.
						if (UrlUtils.isCacheable(url))
						{
							cacheImage = CacheMode.SAVE_TO_DB;
						}

						request = new ImageRequest(url, this, cacheImage, BitmapParser.class);
					}

					request.setParams(type, url);

					BaseApplication.getApp().getResourceManager().submit(request);

					// Use a default bitmap for player pictures
					if (type.equals("PlayerImage"))
					{
						bitmap = defaultBitmap;
					}
				}

				if (bitmap != null)
				{
					cache.put(url, bitmap);
				}
			}
		}

		return bitmap;
	}

	@Override
	public void onEvent(GameEvent e)
	{
		int responseId = e.getType();

		switch (responseId)
		{
		// resource request results
		case 7:
			ResourceEvent imageEvent = (ResourceEvent) e;
			onImageLoaded(imageEvent);
			break;
		default:
			break;
		}
	}
}
