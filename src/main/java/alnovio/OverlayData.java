package alnovio;

import android.view.View;

/**
 * An overlay made by the UI factory: the view to lay over the activity.
 */
public class OverlayData {

	public final View view;

	public OverlayData(View view) {
		this.view = view;
	}
}
