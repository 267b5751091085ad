package alnovio;

import com.telletia.infra.application.BaseApplication;

/**
 * Shows the buddy requests that reach the table (BUDDY_REQUEST_DELIVERY): a request addressed to
 * the local player appears as a bubble over the sender's seat.
 */
public class BuddyManager {

	public void onRequest(BuddyRequest request) {
		if (request == null || request.from == null || request.toPlayer == null) {
			return;
		}
		PokerTable local = GameAudio.INSTANCE.getPlayerManager() != null
				? GameAudio.INSTANCE.getPlayerManager().getActivePlayer() : null;
		if (local == null || !local.getPlayerId().equals(request.toPlayer.playerId)) {
			return;
		}
		PokerTable sender = GameAudio.INSTANCE.getPlayerManager().getPlayer(request.from.seatId);
		if (sender != null) {
			sender.showChat(BaseApplication.getInstance().getLocalizer().translate("BUDDY_REQUEST_RECEIVED"));
		}
	}
}
