package alnovio;

/**
 * The Ultimate Hold'em game manager: it keeps the table data and the player's latest state
 * against the dealer (ULTIMATE_PLAYER) as the server sends them. Table data shows the table when
 * the user is joining it and goes to the table manager, as the Hold'em protocol manager does; so
 * does the hand: a new round clears the last one, then the cards, the bets and the result. A game
 * popup (the menu's, sent on to the table) waits in the game's popup queue.
 */
public class UltimateGameManager extends GameManager {

	private final EventBus bus = new EventBus(this);
	private GameState tableData;
	private UltimatePlayer player;

	public UltimateGameManager() {
		bus.subscribe(ErrorType.TABLE_DATA, MessageCode.ULTIMATE_PLAYER, GameListType.START_ROUND,
				MessageCode.UPDATE_PLAYER_CARDS, MessageCode.UPDATE_DEALER_CARDS, MessageCode.UPDATE_COMMUNITY_CARDS,
				MessageCode.BET_UPDATE, MessageCode.END_GAME, MessageCode.GAME_POPUP);
	}

	@Override
	public void onMessage(MessageKind kind, BaseMessage message, Object extra) {
		if (message instanceof GameState) {
			tableData = (GameState) message;
			if (((TableScreen) GameAudio.INSTANCE.getScreen()).isJoining()) {
				GameAudio.INSTANCE.getEventManager().prepareTable();
				GameAudio.INSTANCE.getEventManager().showTable();
			}
			GameAudio.INSTANCE.getTournamentManager().setTableData(tableData);
		} else if (message instanceof UltimatePlayer) {
			player = (UltimatePlayer) message;
		} else if (message instanceof SinglePlayerActions) {
			getTable().startNewHand();
		} else if (message instanceof UpdateCards) {
			getTable().showCards(kind, ((UpdateCards) message).cards);
		} else if (message instanceof BetUpdate && ((BetUpdate) message).seatsBet.length > 0) {
			// The settled hand's empty update leaves its bets on the spots; the next deal's replace them.
			getTable().showBets(((BetUpdate) message).seatsBet);
		} else if (message instanceof UltimateEndGame) {
			getTable().showResult((UltimateEndGame) message);
			getTable().endHand();
		} else if (message instanceof GamePopup) {
			GameAudio.INSTANCE.getPopupManager().show((GamePopup) message);
		}
	}

	private UltimateTableManager getTable() {
		return (UltimateTableManager) GameAudio.INSTANCE.getTournamentManager();
	}

	@Override
	public GameState getTableData() {
		return tableData;
	}

	/** The player's latest state against the dealer, or null before the first one. */
	public UltimatePlayer getPlayer() {
		return player;
	}

	@Override
	public void dispose() {
		bus.unregisterAll();
	}
}
