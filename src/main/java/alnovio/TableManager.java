package alnovio;

import java.util.ArrayList;

/**
 * Base of the table managers GameAudio holds (TableSeatsController for Hold'em). The seats and
 * players themselves are kept by the PlayerManager: the seat queries and the seating changes
 * here go through it, and the variant's manager lays the seats out around them.
 */
public abstract class TableManager implements TourDialogCallback {

	/** The state of the table shown, or null before the first table data. */
	public abstract GameState getTableData();

	public abstract void setTableData(GameState tableData);

	/** Runs when the hand ends: the seats are made ready for the next one. */
	public abstract void endHand();

	/** Runs when a new hand starts, before its players are updated. */
	protected abstract void startNewHand();

	protected PlayerManager getPlayerManager() {
		return GameAudio.INSTANCE.getPlayerManager();
	}

	/** The five seats by seat position; an empty seat is null. */
	public PokerTable[] getSeats() {
		return getPlayerManager().getPlayers();
	}

	/** The seated players, without the empty seats. */
	public ArrayList<PokerTable> getPlayers() {
		return getPlayerManager().getPlayerList();
	}

	/** The seat of the player with that id, or null when that player is not seated. */
	public PokerTable getSeatByPlayer(String playerId) {
		PokerTable[] seats = getSeats();
		if (seats == null || playerId == null) {
			return null;
		}
		for (PokerTable seat : seats) {
			if (seat != null && playerId.equals(seat.getPlayerId())) {
				return seat;
			}
		}
		return null;
	}

	/** The local player's seat, or null when the local player is not seated. */
	public PokerTable getLocalSeat() {
		return getPlayerManager().getActivePlayer();
	}

	public boolean isLocalPlayerSeated() {
		return getPlayerManager().hasActivePlayer();
	}

	public void addPlayer(Player player) {
		getPlayerManager().addPlayer(player);
	}

	/** The player left the seat named in the message. */
	public void standUp(PlayerAtSeat standUp) {
		getPlayerManager().removePlayer(standUp);
	}

	/**
	 * A hand starts with these players: the hand is started first, so that the seats, which follow
	 * each player updated (or seated), see it under way.
	 */
	public void startHand(Player[] players) {
		startNewHand();
		if (players != null) {
			getPlayerManager().updatePlayers(players);
		}
	}

	/** Runs every frame: advances the manager's own running animations; none by default. */
	public void clearAnimations() {
	}

	/** Releases the views the manager holds. */
	public void dispose() {
	}

	/** The table stage (pots and community cards) this manager's table is drawn on. */
	public GameScreenGroup getView() {
		return GameAudio.INSTANCE.getStage(StageId.TABLE_STAGE);
	}
}
