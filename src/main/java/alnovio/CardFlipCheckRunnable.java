/*
 * Marks the panel as awaiting its card, and if the card's slot is missing from the card's
 * children, flags a fix and forces the reveal.
 */
package alnovio;

class CardFlipCheckRunnable implements Runnable {
	final CardFlipPanel panel;
	
	CardFlipCheckRunnable(CardFlipPanel panel){
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.awaitingCard = true;
		boolean validation = panel.card.getChildren().contains(panel.card.getSlotIndex(), true);
		
		if(!validation){
			panel.cardFixNeeded = true;
			panel.runPendingActions();	
		}
		
	}
}
