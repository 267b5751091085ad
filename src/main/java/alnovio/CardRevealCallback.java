/*
 * Reveal listener that asks its CardRow to deal the next card, so the deals chain one card at a
 * time.
 */
package alnovio;

class CardRevealCallback implements CardRevealListener {
	final CardRow cardRow;

	CardRevealCallback(CardRow cardRow) {
		this.cardRow = cardRow;
	}

	@Override
	public void onRevealed() {
		cardRow.revealNextCard();
	}
}
