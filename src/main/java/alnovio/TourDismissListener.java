package alnovio;

import android.content.DialogInterface;

import com.telletia.holdem.activities.ChannelMenuActivity;

/**
 * Closing the tournament select dialog of the main menu: the popups the state manager held back
 * while the dialog was up get their turn.
 */
public class TourDismissListener implements DialogInterface.OnDismissListener {

	private final ChannelMenuActivity activity;

	public TourDismissListener(ChannelMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.isFinishing() && activity.getStateManager() != null) {
			activity.getStateManager().refreshState();
		}
	}
}
