package com.telletia.holdem.libGDX.activities;

import alnovio.GameFragment;
import alnovio.GameState;
import alnovio.GameTableScreen;

/**
 * The table's GL view in the menu activities (R.id.GameFragment): a GameFragment whose controller
 * is the GameTableScreen.
 */
public class DPGameGdxFragment extends GameFragment {

	/** The table's controller, or null before the view is created. */
	public GameTableScreen getGame() {
		return controller instanceof GameTableScreen ? (GameTableScreen) controller : null;
	}

	/** Sets the data of the table shown; null when the table is left. */
	public void setGameState(GameState state) {
		GameTableScreen game = getGame();
		if (game != null) {
			game.setTableData(state);
		}
	}

	/** Drops the shown screen while the view is hidden; the next table sets a new one. */
	public void suspend() {
		GameTableScreen game = getGame();
		if (game != null) {
			game.setScreen(null);
		}
	}

	/** Redraws the game view. */
	public void refresh() {
		if (getView() != null) {
			getView().invalidate();
		}
	}
}
