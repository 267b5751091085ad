/*
 * Sends relation update 4 for the dialog's player uid, then closes the dialog; it is wired to the
 * reject button shown for Pending.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;

class RejectClickListener implements View.OnClickListener {

	private final PlayerInfoDialog dialog;

	RejectClickListener(PlayerInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		TelletiaPokerApplication.getApp().getPlayer().updateRelation(dialog.playerUid, 4);
		dialog.dismiss();
	}

}
