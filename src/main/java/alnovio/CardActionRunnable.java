/*
 * Runnable that adds its stored action to its card when run, so a card's action can start as one
 * step inside a larger action sequence.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.Action;

class CardActionRunnable implements Runnable {
	final CardRow row;
	final CardActor card;
	final Action action;

	CardActionRunnable(CardRow cardRow, CardActor card, Action action) {
		row = cardRow;
		this.card = card;
		this.action = action;
	}

	@Override
	public void run() {
		card.addAction(action);
	}
}
