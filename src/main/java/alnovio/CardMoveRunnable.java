/*
 * Runnable that runs at the end of a card's deal move and passes the stored listener, which may be
 * null, to the card's finishDeal.
 */
package alnovio;

class CardMoveRunnable implements Runnable {
	final CardRow row;
	final CardActor card;
	final CardRevealListener listener;

	CardMoveRunnable(CardRow cardRow, CardActor card, CardRevealListener listener) {
		row = cardRow;
		this.card = card;
		this.listener = listener;
	}

	@Override
	public void run() {
		card.finishDeal(listener);
	}
}
