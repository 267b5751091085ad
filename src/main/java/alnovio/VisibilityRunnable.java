package alnovio;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

/**
 * Applies a visibility (View.VISIBLE, View.INVISIBLE) to the menu activity's game table view, on
 * the UI thread.
 */
public class VisibilityRunnable implements Runnable {

	final DPBaseMenuActivity menuActivity;
	final int visibility;

	public VisibilityRunnable(DPBaseMenuActivity menuActivity, int visibility) {
		this.menuActivity = menuActivity;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		if (menuActivity.getGameGdxFragment() != null && menuActivity.getGameGdxFragment().getView() != null) {
			menuActivity.getGameGdxFragment().getView().setVisibility(visibility);
		}
	}
}
