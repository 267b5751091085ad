package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;

/**
 * Plays the end of a hand pot by pot. showRound keeps the shown hands by player name (the
 * table's waiting label shows their descriptions) and starts with the first pot; for each pot
 * the listener is told (it pays the pot out), the cards of that pot's winners are turned up,
 * and after a pause the next pot follows.
 */
public class CardRevealController {

	/** Seconds between two pots, the time a payout takes on screen. */
	private static final float POT_DELAY = 1.5f;

	private final HashMap<String, PlayerCards> revealMap = new HashMap<String, PlayerCards>();
	private SeatIndexListener listener;
	private EndGame round;

	public void setListener(SeatIndexListener listener) {
		this.listener = listener;
	}

	/** The hands shown at this hand's end, by the seated player's name. */
	public HashMap<String, PlayerCards> getRevealMap() {
		return revealMap;
	}

	/** Starts the end of the hand: the shown hands are kept, then the first pot plays. */
	public void showRound(EndGame message) {
		round = message;
		revealMap.clear();
		if (message.hands != null) {
			for (PlayerCards hand : message.hands) {
				PokerTable seat = findSeat(hand.playerAtSeat.seatId);
				if (seat != null) {
					revealMap.put(seat.getName(), hand);
				}
			}
		}
		playRound(0);
	}

	/** Turns up the cards of the winners of pot index. */
	public void dispatchSeat(Integer index) {
		if (round == null || round.wins == null || index >= round.wins.length) {
			return;
		}
		for (PotPlayer winner : round.wins[index].players) {
			PokerTable seat = findSeat(winner.seatId);
			if (seat != null) {
				PlayerCards hand = revealMap.get(seat.getName());
				if (hand != null) {
					seat.setCards(hand.cards);
				}
			}
		}
	}

	/**
	 * Plays pot index: the first at once, the others after a pause. Past the last pot nothing
	 * follows; a hand with no pot at all releases the end-of-game block here.
	 */
	public void playRound(final int index) {
		if (round == null || round.wins == null || index >= round.wins.length) {
			if (round == null || round.wins == null || round.wins.length == 0) {
				GameAudio.INSTANCE.getHoldemGameManager().handleEvent("endGame");
			}
			return;
		}
		Runnable step = new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onSeat(index);
				}
			}
		};
		GameScreenGroup stage = GameAudio.INSTANCE.getStage(StageId.GAME_STAGE);
		if (index == 0 || stage == null) {
			step.run();
		} else {
			stage.addAction(Actions.sequence(Actions.delay(POT_DELAY), Actions.run(step)));
		}
	}

	private static PokerTable findSeat(int seatId) {
		PlayerManager players = GameAudio.INSTANCE.getPlayerManager();
		PokerTable[] seats = players != null ? players.getPlayers() : null;
		return seats != null && seatId >= 0 && seatId < seats.length ? seats[seatId] : null;
	}
}
