/*
 * Sends relation update 3 for the dialog's player uid, then closes the dialog; it is wired to the
 * accept button shown for Pending.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;

class AcceptClickListener implements View.OnClickListener {

	private final PlayerInfoDialog dialog;

	AcceptClickListener(PlayerInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		TelletiaPokerApplication.getApp().getPlayer().updateRelation(dialog.playerUid, 3);
		dialog.dismiss();
	}

}
