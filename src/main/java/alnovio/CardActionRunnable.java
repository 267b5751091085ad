package alnovio;

/**
 * Starts the stored move on the card at its own slot in the deal sequence, not when the move is
 * built.
 */
class CardActionRunnable implements Runnable {
	final CardRow row;
	final CardActor card;
	final md action;

	CardActionRunnable(CardRow cardRow, CardActor card, md action) {
		row = cardRow;
		this.card = card;
		this.action = action;
	}

	@Override
	public void run() {
		card.a(action);
	}
}
