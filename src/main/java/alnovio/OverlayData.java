package alnovio;

import android.view.View;

/**
 * An overlay made by the UI factory: the view to lay over the activity and whether a touch on it
 * hides it.
 */
public class OverlayData {

	public final View view;
	public final boolean hideOnTouch;

	public OverlayData(View view) {
		this(view, false);
	}

	public OverlayData(View view, boolean hideOnTouch) {
		this.view = view;
		this.hideOnTouch = hideOnTouch;
	}
}
