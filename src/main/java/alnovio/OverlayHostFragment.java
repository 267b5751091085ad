package alnovio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A menu fragment that shows server overlays (promo icons that run an action when tapped). For
 * each overlay the subclass may pick the icon (createPromoIcon) and the click listener
 * (createListener); the icons made are kept by popup id until clearCache. Icons are the app's
 * bitmaps by id (loadIcon). onViewReady runs once the fragment's view exists.
 */
public abstract class OverlayHostFragment extends AbstractBaseFragment {

	/** Makes the promo icons; subclasses use it for the icons they choose themselves. */
	protected final PromoIcon.Factory iconFactory = new PromoIcon.Factory();

	private final Map<String, PromoIcon> promoIcons = new HashMap<String, PromoIcon>();

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		onViewReady(view, savedInstanceState);
	}

	/** The fragment's view exists; nothing to do by default. */
	protected void onViewReady(View rootView, Bundle savedInstanceState) {
	}

	/** The listener of an overlay's tap: runs the overlay's action. */
	protected OverlayClickListener createListener(OverlayItem popup) {
		return new OverlayClickListener(this, popup);
	}

	/**
	 * The icon of a promo overlay. By default it has no bitmap of its own: the overlay's image is
	 * shown once it is loaded.
	 */
	protected PromoIcon createPromoIcon(ClickAction action, String popupId) {
		return iconFactory.createIcon(null, null, popupId);
	}

	/** The icon for an overlay, made once per popup id. */
	public PromoIcon getPromoIcon(ClickAction action, String popupId) {
		PromoIcon icon = promoIcons.get(popupId);
		if (icon == null) {
			icon = createPromoIcon(action, popupId);
			if (icon != null) {
				promoIcons.put(popupId, icon);
			}
		}
		return icon;
	}

	/** Forgets the icons made so far. */
	protected void clearCache() {
		promoIcons.clear();
	}

	@Override
	public void cleanup() {
		clearCache();
		super.cleanup();
	}

	/** One of the app's bitmaps by id; null when it has none. */
	protected Bitmap loadIcon(int bitmapId) {
		return TelletiaPokerApplication.getInstance().getImageCache().getBitmap(bitmapId, false);
	}

	/** Runs an action on the host activity; false when detached or the action did nothing. */
	public boolean performAction(ClickAction action) {
		BaseActivity activity = getHostActivity();
		if (action == null || activity == null) {
			return false;
		}
		return action.run(activity);
	}
}
