/*
 * Deals two rounds of cards around the table. dealSeats builds one sequence that visits player
 * slots from seatOffset to the end, then the slots before it, twice. Each playing seat adds a
 * 0.125 s delay and a SeatCardRunnable, and each non-playing seat skips its deal. After a 0.4 s
 * pause, DealDoneRunnable calls runPendingActions, which queues a SeatDealCallback on every seat.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;

public class SeatDealer extends AnimatedGroup {

	@Override
	public boolean canStart() {
		// Starts hidden and with no leftover actions.
		setVisible(false);
		clearActions();
		return true;
	}

	@Override
	public void addActors() {}

	@Override
	public float getLeftInset() {
		// Centred horizontally at the top edge of the screen.
		return (ScreenSize.width - getWidth()) / 2;
	}

	@Override
	public float getYOffset() {
		return ScreenSize.height;
	}

	public void dealSeats(int seatOffset) {
		// Drops any running deal, so a new call replaces it instead of overlapping it.
		clearActions();
		SequenceAction parentAction = new SequenceAction();
		for (int k = 0; k < 2; k++) {
			// With six slots and offset 2 the order is 2, 3, 4, 5, 0, 1, and the second round
			// repeats it.
			for (int i = seatOffset; i < GameAudio.INSTANCE.getPlayerManager().getPlayers().length; i++) {
				dealSeatCard(parentAction, i);
			}
			if (seatOffset > 0) {
				for (int i = 0; i < seatOffset; i++) {
					dealSeatCard(parentAction, i);
				}
			}
		}
		addAction(Actions.sequence(parentAction, Actions.delay(0.4F), Actions.run(new DealDoneRunnable(this))));
	}

	private void dealSeatCard(SequenceAction parentAction, int i) {
		PokerTable player = GameAudio.INSTANCE.getPlayerManager().getPlayers()[i];
		if (player != null) {
			if (!player.isPlaying()) {
				player.skipDeal();
			} else {
				parentAction.addAction(Actions.delay(0.125F));
				parentAction.addAction(Actions.run(new SeatCardRunnable(this, player)));
			}
		}
	}

	final void runPendingActions() {
		ArrayList<PokerTable> seats = GameAudio.INSTANCE.getPlayerManager().getPlayerList();
		for (int i = 0; i < seats.size(); i++) {
			PokerTable seat = seats.get(i);
			// Only the final list entry is marked last, so "dealCards" is reported from that
			// seat's callback.
			final boolean lastSeat = i == seats.size() - 1;
			if (seat != null) {
				seat.runOrQueue(new SeatDealCallback(this, lastSeat, seat));
			}
		}
	}
}
