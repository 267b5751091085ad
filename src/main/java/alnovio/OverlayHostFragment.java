package alnovio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.MainMenuGenActivity;
import com.telletia.infra.activities.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A menu fragment that shows server overlays (promo icons that run an action when tapped). The
 * overlays are the DynamicLinksManager's for the host menu's layout id; without a layout of its
 * own the fragment's view is a centred row of their icons (OverlayIcons), rebuilt when the links
 * finish loading. For each overlay the subclass may pick the icon (createPromoIcon) and the click
 * listener (createListener); the icons made are kept by link id until clearCache. Icons are the
 * app's bitmaps by id (loadIcon), else the overlay's loaded image. onViewReady runs once the
 * fragment's view exists.
 */
public abstract class OverlayHostFragment extends AbstractBaseFragment implements EventListener {

	/** Makes the promo icons; subclasses use it for the icons they choose themselves. */
	protected final PromoIcon.Factory iconFactory = new PromoIcon.Factory();

	private final Map<String, PromoIcon> promoIcons = new HashMap<String, PromoIcon>();

	/** The row of overlay icons; null when the fragment has a layout of its own. */
	private ViewGroup overlayRow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (view == null) {
			LinearLayout row = new LinearLayout(inflater.getContext());
			row.setId(R.id.OverlayIcons);
			row.setGravity(Gravity.CENTER);
			overlayRow = row;
			view = row;
		}
		return view;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		DynamicLinksManager.INSTANCE.addListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE, this);
		DynamicLinksManager.INSTANCE.addListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE_WITH_FAILURES, this);
		showOverlays();
		onViewReady(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		DynamicLinksManager.INSTANCE.removeListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE, this);
		DynamicLinksManager.INSTANCE.removeListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE_WITH_FAILURES, this);
		overlayRow = null;
		super.onDestroyView();
	}

	/** The links finished loading (on the main thread): the icons are made again from them. */
	@Override
	public void onEvent(GameEvent event) {
		clearCache();
		showOverlays();
	}

	/**
	 * Fills the icon row with the overlays of the host menu's layout that have an action, highest
	 * priority first: each shows its promo icon and runs its action when tapped.
	 */
	protected void showOverlays() {
		BaseActivity activity = getHostActivity();
		if (overlayRow == null || !(activity instanceof MainMenuGenActivity)) {
			return;
		}
		overlayRow.removeAllViews();
		int layoutId = ((MainMenuGenActivity) activity).getLayoutId();
		for (OverlayItem overlay : DynamicLinksManager.INSTANCE.getOverlays(activity, layoutId)) {
			if (overlay.clickAction == null) {
				continue;
			}
			PromoIcon icon = getPromoIcon(overlay.clickAction, overlay.linkId);
			ImageView image = new ImageView(activity);
			Bitmap bitmap = icon != null && icon.bitmap != null ? icon.bitmap
					: DynamicLinksManager.INSTANCE.getBitmap(overlay.imageName);
			// An image that did not arrive leaves the icon blank; it still runs its action.
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			}
			image.setContentDescription(overlay.linkId);
			image.setOnClickListener(createListener(overlay));
			overlayRow.addView(image);
		}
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

	/** The icon for an overlay, made once per popup (link) id. */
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
