package alnovio;

import android.content.Context;

/**
 * The screen a PlayerListAdapter shows its rows on: it gives the context the rows are made in and
 * runs the action of a row button (join table 1, accept 3, reject 4, gift 8, message 100...).
 */
public interface PlayerListOwner {

	Context getContext();

	/** A row button was pressed: the action id of that button, for the player of that row. */
	void onPlayerAction(int position, PlayerItem item, int actionId);
}
