package alnovio;

import android.graphics.Bitmap;

/**
 * The icon of a promo overlay: a bitmap of the app, or an image the server names by url (shown
 * once loaded), for the popup id it belongs to.
 */
public class PromoIcon {

	public Bitmap bitmap;

	public PromoIcon(String imageUrl, Bitmap bitmap, String popupId) {
		this.bitmap = bitmap;
	}

	/** Makes the icons of an overlay host. */
	public static class Factory {
		public PromoIcon createIcon(String imageUrl, Bitmap bitmap, String popupId) {
			return new PromoIcon(imageUrl, bitmap, popupId);
		}
	}
}
