package alnovio;

import android.view.View;

/**
 * Shows and hides the screen's view by visibility.
 */
public class StandardScreenController extends ScreenController {

	public StandardScreenController(ScreenComponent screen) {
		super(screen);
	}

	@Override
	protected void onShow() {
		View v = screen.getView();
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onHide() {
		View v = screen.getView();
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}
}
