package alnovio;

/**
 * The Ultimate Hold'em game manager: it keeps the table data and the player's latest state
 * against the dealer (ULTIMATE_PLAYER) as the server sends them. Table data shows the table when
 * the user is joining it and goes to the table manager, as the Hold'em protocol manager does.
 */
public class UltimateGameManager extends GameManager {

	private final EventBus bus = new EventBus(this);
	private GameState tableData;
	private UltimatePlayer player;

	public UltimateGameManager() {
		bus.subscribe(ErrorType.TABLE_DATA, MessageCode.ULTIMATE_PLAYER);
	}

	@Override
	public void onMessage(MessageKind kind, BaseMessage message, Object extra) {
		if (message instanceof GameState) {
			tableData = (GameState) message;
			if (((TableScreen) GameAudio.INSTANCE.getGameScreen()).isJoining()) {
				GameAudio.INSTANCE.getEventManager().prepareTable();
				GameAudio.INSTANCE.getEventManager().showTable();
			}
			GameAudio.INSTANCE.getTournamentManager().setTableData(tableData);
		} else if (message instanceof UltimatePlayer) {
			player = (UltimatePlayer) message;
		}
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
