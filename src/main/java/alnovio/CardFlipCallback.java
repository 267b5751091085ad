/*
 * Executable that turns a card face up when run; CardRow queues one per card when it places the
 * cards without animation.
 */
package alnovio;

class CardFlipCallback implements Executable {
	final CardRow cardRow;
	final CardActor card;

	CardFlipCallback(CardRow cardRow, CardActor card) {
		this.cardRow = cardRow;
		this.card = card;
	}

	@Override
	public void execute() {
		card.showFace();
	}
}
