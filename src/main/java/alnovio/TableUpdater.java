/*
 * Implemented by TableSeatsUpdater, which TableSeatsController sets as the player manager's
 * listener.
 */
package alnovio;

public interface TableUpdater {
	void updateTable();
}
