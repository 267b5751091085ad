/*
 * Finishes a rush slide: when table data is present, it drops the old table view, keeps the new
 * one, rebuilds the seats and applies the data.
 */
package alnovio;

class ReturnSeatRunnable implements Runnable {
	final MoveToSeatCallback owner;

	ReturnSeatRunnable(MoveToSeatCallback moveToSeatCallback) {
		owner = moveToSeatCallback;
	}
	@Override
	public void run() {
		if (owner.owner.tableData != null) {
			owner.owner.tableStage.remove();
			owner.owner.tableStage = owner.stage;
			owner.owner.rebuildTable();
			owner.owner.applyTableData(owner.owner.tableData);

		}
	}
}
