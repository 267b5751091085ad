package alnovio;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

/**
 * Posted a few seconds after the system bars came back (UiVisibilityListener): hides them again by
 * applying the menu activity's fullscreen flags.
 */
public class HideRunnable implements Runnable {

	final DPBaseMenuActivity menuActivity;

	public HideRunnable(DPBaseMenuActivity menuActivity) {
		this.menuActivity = menuActivity;
	}

	@Override
	public void run() {
		if (!menuActivity.isFinishing()) {
			menuActivity.applyFullscreenFlags();
		}
	}
}
