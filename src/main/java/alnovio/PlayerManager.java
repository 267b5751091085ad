/*
 * Keeps the table's five seats, each holding a PokerTable wrapper for a Player indexed by seat
 * position, and tracks which seat belongs to the local player. Server updates arrive through
 * onTableCreated, updatePlayers and syncPlayer, which either update a seated entry or add a new
 * one. Every add, update or removal notifies the TableUpdater listener. Seating or unseating the
 * local player also calls into the table seats controller, and syncPlayer can start the event
 * manager's current event.
 */
package alnovio;

import com.badlogic.gdx.math.Vector2;
import com.telletia.dragonplaypoker.R;

import java.util.ArrayList;

public class PlayerManager extends DisposableManager {
	/**
	 * Fixed at five slots, so every seat position passed in must be 0 to 4 or the array access
	 * throws.
	 */
	private PokerTable[] players;
	private TableUpdater listener;
	private boolean isStopMessage = false;
	/**
	 * Seat of the local player, or -1 when the local player is not seated.
	 */
	private int activeIndex = -1;
	private boolean needsRefresh = false;

	public PlayerManager() {
		players = new PokerTable[5];
	}

	public PokerTable[] getPlayers() {
		return players;
	}

	public ArrayList<PokerTable> getPlayerList() {
		ArrayList<PokerTable> playerList = new ArrayList<PokerTable>();
		for (PokerTable player : players) {
			if (player != null) {
				playerList.add(player);
			}
		}
		return playerList;
	}

	public PokerTable getPlayer(int id) {
		return players[id];
	}

	/**
	 * Matches on the wrapper's getName, while containsPlayer matches on the seated Player's
	 * name; the wrapper takes its name from that Player.
	 */
	public PokerTable findPlayer(String name) {
		for (PokerTable player : players) {
			if (player != null && player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	public boolean containsPlayer(String name) {
		boolean result = false;
		for (PokerTable player : players) {
			if (player != null && player.getSeat().name.equals(name)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns null when no seat holds that name; otherwise CardSeat turns the seat position and
	 * offset into a point.
	 */
	public Vector2 getPlayerPoint(String name) {
		PokerTable player = findPlayer(name);
		if (player == null) {
			return null;
		} else {
			float x = CardSeat.baseX(player.getSeat().getSeatPosition(), player.getOffset());
			float y = CardSeat.baseY(player.getSeat().getSeatPosition(), player.getOffset());
			Vector2 point = new Vector2(x, y);
			return point;
		}
	}

	public void addPlayer(Player player) {
		int position = player.playerAtSeat.seatId;
		player.requestAutoAction();
		PokerTable tablePlayer = new PokerTable(player);
		// A different name in the same seat evicts the old entry first, which can clear
		// activeIndex and end the hand if that entry was the local player. The same name is simply
		// overwritten.
		boolean replacePlayer = players[position] != null && !players[position].getName().equals(tablePlayer.getName());

		if (replacePlayer) {
			removeSeatedPlayer(players[position]);
		}

		players[position] = tablePlayer;

		if (player.isCurrentPlayer()) {
			activeIndex = position;
			((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).updateWaitingLabel(tablePlayer);
		}

		notifyListener();
	}

	public void putPlayer(PokerTable player) {
		players[player.getSeat().playerAtSeat.seatId] = player;
	}

	public void updatePlayer(Player player) {
		Logger.debug("IgPlayer", new Object[]{"PlayerManager - setPlayerData"});
		// A Player for an empty seat is ignored and no notification is sent.
		PokerTable openingPlayer = players[player.playerAtSeat.seatId];
		if (openingPlayer != null) {
			openingPlayer.updateData(player);
			notifyListener();
		}
	}

	public void refreshPlayers() {
		for (PokerTable player : players) {
			if (player != null) {
				player.refresh();
			}
		}
	}

	public PokerTable getActivePlayer() {
		return activeIndex == -1 ? null : players[activeIndex];
	}

	public void removePlayer(PlayerAtSeat removePlayer) {
		removeSeatedPlayer(players[removePlayer.seatId]);
		notifyListener();
	}

	private void removeSeatedPlayer(PokerTable player) {
		if (player != null) {
			if (player.getSeat().isCurrentPlayer()) {
				activeIndex = -1;
				((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).endHand();
			}
			players[player.getSeat().playerAtSeat.seatId] = null;
		}
	}

	public void reset() {
		finishPlayers();
		deactivatePlayers();
	}

	private void deactivatePlayers() {
		for (PokerTable player : players) {
			if (player != null) {
				player.setActive(false);
			}
		}
	}

	public void finishPlayers() {
		for (PokerTable player : players) {
			if(player != null){
				player.finish();
			}
		}
	}

	private void notifyListener() {
		if (listener != null) {
			listener.updateTable();
		}
	}

	public void setListener(TableUpdater listener) {
		this.listener = listener;
	}

	@Override
	public void dispose() {
		if (players != null && players.length > 0) {
			for (PokerTable player : players) {
				if (player != null) {
					player.dispose();
				}
			}

			players = null;
			activeIndex = -1;
		}
	}

	public void updatePlayers(Player[] gamePlayers) {
		Logger.debug("IgPlayer", new Object[]{"PlayerManager - updatePlayersData"});
		for (Player player : gamePlayers) {
			syncPlayer(player);
		}
	}

	/**
	 * Updates a seated name or adds a new one. Afterwards, when the local player is seated and the
	 * current event state is not finished, the event is started. A first game played also
	 * refreshes the activity and queues the campaign event when EventQueue.canSend returns false.
	 */
	public void syncPlayer(Player player) {
		boolean exists = containsPlayer(player.name);
		if (exists) {
			updatePlayer(player);
		} else {
			addPlayer(player);
		}
		
		if(hasActivePlayer()){
			EventState current = (EventState) GameAudio.INSTANCE.getEventManager().getCurrent();
			if(!current.isFinished()){
				GameAudio.INSTANCE.getEventManager().startEvent();
				if(player.firstGamePlayed){
					ActivityHolder.getGameScreen().refreshActivity();
					CampaignEventData campaignEvent = new CampaignEventData(R.string.adjust_first_game_played);
					boolean canSend = EventQueue.canSend(campaignEvent);
					if(!canSend){
						AppUtils.enqueueRequest(campaignEvent);
					}
				}
			}
		}
	}

	public void markForClear() {
		needsRefresh = true;
	}

	public void markForStop() {
		isStopMessage = true;
	}

	public boolean isStopRequested() {
		return isStopMessage;
	}

	/**
	 * Clears both flags set by markForClear and markForStop and resets each seated player's actor.
	 */
	public void resetPlayerState() {
		needsRefresh = false;
		isStopMessage = false;
		for (PokerTable player : players) {
			if (player != null) {
				if (player.getActor() != null) {
					player.getActor().resetAnimations();
				}
			}
		}
	}

	public boolean isMarkedForClear() {
		return needsRefresh;
	}

	public void restorePlayer(PokerTable tablePlayer) {
		players[tablePlayer.getSeat().playerAtSeat.seatId] = tablePlayer;
	}

	public boolean hasActivePlayer() {
		// Also guards against the null array left by dispose.
		return players != null && activeIndex != -1 && players[activeIndex] != null;
	}

	public void refreshSeats() {
		for (PokerTable player : players) {
			if (player != null) {
				player.clearActions();
			}
		}
	}

	/**
	 * activeIndex was just set to -1, so hasActivePlayer is false here and clearEvent always runs.
	 */
	public void resetAll() {
		for (PokerTable player : players) {
			if (player != null) {
				player.dispose();
			}
		}

		players = new PokerTable[5];
		needsRefresh = false;
		isStopMessage = false;
		activeIndex = -1;

		boolean hasPlayer = hasActivePlayer();
		if (!hasPlayer) {
			GameAudio.INSTANCE.getEventManager().clearEvent();
		}

	}

	@Override
	protected void onMessage(GameEvent msgCode) {
	}

	@Override
	protected void onEvent(MessageKind kind, BaseMessage message) {
	}

	public void onTableCreated(GameState gs) {
		int i;
		Logger.debug("IgPlayer", new Object[]{"onTableCreated"});
		// Seat info is copied from entries already seated under the same name before syncing, so
		// known players keep their seats.
		updatePlayers(assignSeats(gs.players));
		// The cards of a hand under way show on the seats, the other players' face down (-1).
		for (Player player : gs.players) {
			PokerTable seat = findPlayer(player.name);
			if (seat != null) {
				seat.showDealtCards(player.cards);
			}
		}

		// Stacks are copied by name only when gs.seated is set.
		if (gs.seated) {
			for (i = 0; i < gs.players.length; i++) {
				PokerTable player = findPlayer(gs.players[i].name);
				if (player != null) {
					player.setStack(gs.players[i].balance);
				}
			}
		}
	}

	/**
	 * Changes the given array in place and returns it; names not yet seated keep their incoming
	 * seat info.
	 */
	private Player[] assignSeats(Player[] players) {
		for (int i = 0; i < players.length; i++) {
			PokerTable player = findPlayer(players[i].name);
			if (player != null) {
				players[i].playerAtSeat = player.getSeat().playerAtSeat;
			}
			players[i].requestAutoAction();
		}
		return players;
	}

	/** Hides every seated player; refreshPlayers and TableSeatsController.refresh show them again. */
	public void hideAll() {
		for (PokerTable player : players) {
			if (player != null) {
				player.setVisible(false);
			}
		}
	}
}
