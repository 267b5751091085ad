/*
 * Runs the reset for null ids from PlayerCardsAction: updateCards with zero, then an instant
 * re-tilt and slide of the hole cards.
 */
package alnovio;

class CardsResetAction implements Executable {
	
	final PlayerCardsAction owner;
	
	CardsResetAction (PlayerCardsAction cardsAction) {
		this.owner = cardsAction;
	}

	@Override
	public void execute () {
		
		owner.table.updateCards(0f);
		
		owner.table.holeCards.retiltCards();
		owner.table.holeCards.slideCards(0f);
	}
}
