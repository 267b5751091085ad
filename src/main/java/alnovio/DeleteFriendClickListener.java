/*
 * Asks for confirmation before deleting a friend. A click builds a popup whose text is the
 * translated delete message followed by the player's name. Only the delete button carries an
 * action, DeleteFriendConfirmAction; cancel has a null handler.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;

class DeleteFriendClickListener implements View.OnClickListener {

	/**
	 * Package-visible so DeleteFriendConfirmAction can reach the dialog.
	 */
	final PlayerInfoDialog dialog;

	DeleteFriendClickListener(PlayerInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		BaseActivity activity = (BaseActivity) dialog.getActivity();
		BalanceManager gameState = TelletiaPokerApplication.getApp().getGameState();
		String message = gameState.translate("DELETE_BUDDY_MESSAGE")
				+ dialog.playerInfo.playerName;
		PopupBuilder builder = ProtocolRegistry.getInstance().getBuilder();
		PopupModel popupModel = builder.build();
		popupModel.setTexts(null, null, message);
		popupModel.setButtons(new PopupButton(new DeleteFriendConfirmAction(
				this), gameState.translate("BUTTON_DELETE_FRIEND")),
				new PopupButton((ActionHandler) null, gameState.translate("BUTTON_CANCEL")));
		activity.showPopup(popupModel);
	}

}
