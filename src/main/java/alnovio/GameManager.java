package alnovio;

/**
 * Base of the per-variant game managers that GameAudio holds (GameProtocolManager for Hold'em,
 * UltimateGameManager for Ultimate). A manager receives the table's server messages through its
 * EventBus and is released by dispose when the game screen goes away.
 */
public abstract class GameManager implements TourDialogCallback {

	/** Releases what the manager holds; does nothing by default. */
	public void dispose() {
	}

	/** The state of the table this manager plays, or null without one; each variant gives its own. */
	public GameState getTableData() {
		return null;
	}
}
