package alnovio;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.telletia.infra.application.BaseApplication;

/**
 * A button background of two bitmaps: the normal one, and the one shown in the given state
 * (pressed or selected). Made from bitmap ids of the screen info's bitmap table (fresh = own
 * copies, freed again by recycle) or from bitmaps the caller holds (never freed here).
 * measure and getScaledWidth keep the normal bitmap's aspect ratio.
 */
public class ButtonState extends StateListDrawable implements Releasable {

	private Bitmap normal;
	private Bitmap stateBitmap;
	private final boolean owned;
	private ButtonStateType type;

	public ButtonState(ButtonStateType type, int normalId, int stateId, boolean fresh) {
		ScreenInfo info = BaseApplication.getInstance().getScreenInfo();
		this.owned = fresh;
		init(type, info.getBitmap(normalId, fresh), stateId >= 0 ? info.getBitmap(stateId, fresh) : null);
	}

	public ButtonState(ButtonStateType type, Bitmap normal, Bitmap stateBitmap) {
		this.owned = false;
		init(type, normal, stateBitmap);
	}

	private void init(ButtonStateType type, Bitmap normal, Bitmap stateBitmap) {
		this.type = type;
		this.normal = normal;
		this.stateBitmap = stateBitmap;
		android.content.res.Resources res = BaseApplication.getInstance().getResources();
		if (stateBitmap != null) {
			addState(new int[] {type.getStateAttr()}, new BitmapDrawable(res, stateBitmap));
		}
		if (normal != null) {
			addState(new int[] {}, new BitmapDrawable(res, normal));
		}
	}

	/**
	 * A new background with the same bitmaps and state, for another view (a drawable keeps the
	 * state of one view only). It never frees the bitmaps; this one still does when it owns them.
	 */
	public ButtonState createDrawable() {
		return new ButtonState(type, normal, stateBitmap);
	}

	/**
	 * With isHeight true the size given is a height and the matching width is returned, else the
	 * height for a width; 0 without a bitmap.
	 */
	public int measure(boolean isHeight, int size) {
		return BitmapRecycler.scaleDimension(isHeight, normal, size);
	}

	public int getScaledWidth(boolean isHeight, int size) {
		return measure(isHeight, size);
	}

	/**
	 * A new background over the same bitmaps and state, for a second view; it never frees them,
	 * so this one must outlive it.
	 */
	public ButtonState newCopy() {
		return new ButtonState(type, normal, stateBitmap);
	}

	/** Frees the bitmaps this background made for itself. */
	public void recycle() {
		if (owned) {
			if (normal != null && !normal.isRecycled()) {
				normal.recycle();
			}
			if (stateBitmap != null && stateBitmap != normal && !stateBitmap.isRecycled()) {
				stateBitmap.recycle();
			}
		}
		normal = null;
		stateBitmap = null;
	}

	public void dispose() {
		recycle();
	}

	@Override
	public void release() {
		recycle();
	}
}
