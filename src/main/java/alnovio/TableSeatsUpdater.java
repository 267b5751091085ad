/*
 * Forwards updateTable to TableSeatsController.updateSeating; the controller registers it in
 * attachUpdater.
 */
package alnovio;

class TableSeatsUpdater implements TableUpdater {
	final TableSeatsController owner;

	TableSeatsUpdater(TableSeatsController tableSeatsController) {
		owner = tableSeatsController;

	}

	@Override
	public void updateTable() {
		owner.updateSeating();
	}
}
