package alnovio;

import android.view.View;

/**
 * Shows the screen's view and asks for a new layout pass; hiding keeps its space (INVISIBLE).
 */
public class LayoutScreenController extends ScreenController {

	public LayoutScreenController(ScreenComponent screen) {
		super(screen);
	}

	@Override
	protected void onShow() {
		View v = screen.getView();
		if (v != null) {
			v.setVisibility(View.VISIBLE);
			v.requestLayout();
		}
	}

	@Override
	protected void onHide() {
		View v = screen.getView();
		if (v != null) {
			v.setVisibility(View.INVISIBLE);
		}
	}
}
