package alnovio;

import android.content.DialogInterface;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

/**
 * Closing the cash buy-in slider or the tour slider of a menu: the popups the state manager held
 * back while the dialog was up get their turn.
 */
public class DismissListener implements DialogInterface.OnDismissListener {

	private final DPBaseMenuActivity activity;

	public DismissListener(DPBaseMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.isFinishing() && activity.getStateManager() != null) {
			activity.getStateManager().refreshState();
		}
	}
}
