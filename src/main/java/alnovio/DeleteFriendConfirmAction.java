/*
 * Runs once the delete is confirmed: it sends relation update 2 for the dialog's player uid, then
 * dismisses the dialog.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class DeleteFriendConfirmAction extends ActionHandler {

	private final DeleteFriendClickListener deleteListener;

	DeleteFriendConfirmAction(DeleteFriendClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	protected boolean execute() {
		TelletiaPokerApplication.getApp().getPlayer().updateRelation(deleteListener.dialog.playerUid, 2);
		deleteListener.dialog.dismiss();
		return false;
	}

}
