/*
 * Handles clicks on screen-104 overlays. It stores the overlay's link as the current message id,
 * then acknowledges the tutorial on the first click for that id and runs the normal overlay action
 * afterwards.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class TutorialClickListener extends OverlayClickListener {

	final LobbyActivity lobby;

	public TutorialClickListener(LobbyActivity lobby, OverlayItem popup) {
		super(lobby, popup);
		this.lobby = lobby;
	}

	@Override
	public void onClick(View v) {
		// the tutorial's message is the tapped overlay's link
		TelletiaPokerApplication.getInstance().getGameState().getUserData().messageId = popup.linkId;
		if (lobby.shouldShowTutorial()) {
			lobby.acknowledgeTutorial();
		} else {
			super.onClick(v);
		}
	}
}
