package alnovio;

import android.content.DialogInterface;

import com.telletia.holdem.activities.ChannelMenuActivity;

/**
 * Closing the cash buy-in slider of the main menu: the popups the state manager held back while
 * the dialog was up get their turn.
 */
public class DismissListener implements DialogInterface.OnDismissListener {

	private final ChannelMenuActivity activity;

	public DismissListener(ChannelMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.isFinishing() && activity.getStateManager() != null) {
			activity.getStateManager().refreshState();
		}
	}
}
