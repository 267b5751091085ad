package alnovio;

import android.view.View;

/**
 * One tile of the tournament types row: the app bitmap shown (imageId), an optional title, the
 * tile kind it stands for, its extra options, and the click listener set when the row is laid
 * out. The view made for it is kept until release.
 */
public class TourItem {

	public final int imageId;
	public final String title;
	public final Object kind;
	public View.OnClickListener listener;
	private View view;

	public TourItem(int imageId, String title, Object kind, TourItemOption[] options) {
		this.imageId = imageId;
		this.title = title;
		this.kind = kind;
	}

	public void setView(View view) {
		this.view = view;
	}

	/** Drops the view and the listener, so the tile no longer holds the screen. */
	public void release() {
		if (view != null) {
			view.setOnClickListener(null);
			view = null;
		}
		listener = null;
	}
}
