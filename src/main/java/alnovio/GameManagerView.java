package alnovio;

/**
 * The game manager bound to R.id.mng_game: the table id the player is at (-1 when none).
 */
public class GameManagerView {

	private int tableId = -1;

	public synchronized int getTableId() {
		return tableId;
	}

	public synchronized void setTableId(int tableId) {
		this.tableId = tableId;
	}
}
