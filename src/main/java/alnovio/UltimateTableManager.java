package alnovio;

/**
 * The Ultimate Hold'em table manager. The player plays alone against the dealer, so there is no
 * seat layout to keep: it holds the table data, and the seat queries of TableManager go to the
 * PlayerManager as usual.
 */
public class UltimateTableManager extends TableManager {

	private GameState tableData;

	@Override
	public GameState getTableData() {
		return tableData;
	}

	@Override
	public void setTableData(GameState tableData) {
		this.tableData = tableData;
	}

	/** Nothing to clear between hands: the bottom bar follows the server's buttons. */
	@Override
	public void endHand() {
	}

	@Override
	protected void startNewHand() {
	}
}
