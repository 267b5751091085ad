package alnovio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one overlay view at a time over an activity's content, and hides it.
 */
public enum OverlayController {
	INSTANCE;

	private View shown;

	/** Replaces any overlay shown before; a null activity or view shows nothing. */
	public void show(Activity activity, View view) {
		hide();
		if (activity == null || view == null) {
			return;
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content == null) {
			return;
		}
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		shown = view;
	}

	public void hide() {
		if (shown != null && shown.getParent() instanceof ViewGroup) {
			((ViewGroup) shown.getParent()).removeView(shown);
		}
		shown = null;
	}
}
