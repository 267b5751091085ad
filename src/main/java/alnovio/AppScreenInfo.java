package alnovio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telletia.infra.application.BaseApplication;

/**
 * The poker app's screen info and default bitmaps: bitmap id N is the drawable "bitmap_N"
 * (lobby icons, crowns, avatars, rush category art...). Drawables that are not plain bitmaps
 * (shapes) are rendered into a bitmap of their intrinsic size; a second id may name a fallback.
 */
public class AppScreenInfo extends ScreenInfo {

	/** Size of a rendered drawable without an intrinsic size. */
	static final int DEFAULT_SIZE_PX = 64;

	private Context context() {
		return BaseApplication.getInstance();
	}

	@Override
	protected int getBitmapResource(int bitmapId) {
		Context c = context();
		if (c == null) {
			return 0;
		}
		return c.getResources().getIdentifier("bitmap_" + bitmapId, "drawable", c.getPackageName());
	}

	@Override
	public synchronized Bitmap getBitmap(int bitmapId, boolean fresh) {
		Context c = context();
		if (c != null) {
			init(c);
		}
		Bitmap bitmap = super.getBitmap(bitmapId, fresh);
		if (bitmap == null) {
			Drawable d = getDrawable(bitmapId, fresh);
			bitmap = d == null ? null : render(d);
		}
		return bitmap;
	}

	/** The bitmap of the id, or of the fallback id when the first has none. */
	public Bitmap getBitmap(int bitmapId, boolean fresh, int fallbackId) {
		Bitmap b = getBitmap(bitmapId, fresh);
		return b != null ? b : getBitmap(fallbackId, fresh);
	}

	public Bitmap loadBitmap(int bitmapId, boolean fresh, int fallbackId) {
		return getBitmap(bitmapId, fresh, fallbackId);
	}

	/** The bitmap of an id as a BitmapDrawable (shapes rendered); null without a resource. */
	public BitmapDrawable getBitmapDrawable(int bitmapId, boolean fresh) {
		Bitmap bitmap = getBitmap(bitmapId, fresh);
		return bitmap == null ? null : new BitmapDrawable(context().getResources(), bitmap);
	}

	/** As getBitmapDrawable, with the fallback id's bitmap when the first id has none. */
	public BitmapDrawable loadDrawable(int bitmapId, boolean fresh, int fallbackId) {
		Bitmap bitmap = getBitmap(bitmapId, fresh, fallbackId);
		return bitmap == null ? null : new BitmapDrawable(context().getResources(), bitmap);
	}

	/** The drawable of a bitmap id; fresh asks for an unshared copy. Null without a resource. */
	public Drawable getDrawable(int bitmapId, boolean fresh) {
		int res = getBitmapResource(bitmapId);
		if (res == 0) {
			return null;
		}
		Drawable d = context().getResources().getDrawable(res, null);
		return fresh && d != null ? d.mutate() : d;
	}

	private static Bitmap render(Drawable d) {
		if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
			return ((BitmapDrawable) d).getBitmap();
		}
		int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : DEFAULT_SIZE_PX;
		int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : DEFAULT_SIZE_PX;
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		d.setBounds(0, 0, w, h);
		d.draw(canvas);
		return b;
	}
}
