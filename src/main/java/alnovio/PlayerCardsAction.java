/*
 * Replaces the hole cards shown for a table's player with a view built from the given ids, keeping
 * face-down state from the old view and adding the new one to the card layer if needed. A null id
 * array also queues a reset task on the new view.
 */
package alnovio;

class PlayerCardsAction implements Executable {

	/** Table on which the action is performed. */
	final PokerTable table;
	final int[] cardIds;
	
	/**
	 * Creates a new {@link PlayerCardsAction} instance.
	 * 
	 * @param table - {@link PokerTable} instance in which the action will be performed.
	 * @param cardIds - holds a set of card ids of displayed hand. {@code null} resets the
	 * displayed hand, an empty array leaves it unchanged.
	 */
	PlayerCardsAction (PokerTable table, int[] cardIds) {
		this.table = table;
		this.cardIds = cardIds;
	}

	@Override
	public void execute () {
				
		// Ensure valid cards:
		if ((cardIds != null) && (cardIds.length == 0))
			// Invalid - no cards:
			return;
		if (!PokerTable.isValidCards(table, cardIds))
			// Invalid - wrong card ids:
			return;
		
		if (table.player != null) {
			// Update the player's cards:
			table.player.cards = cardIds;
			// Must follow the assignment above, as the view's constructor reads player.cardIds;
			// null yields two placeholder cards.
			HoleCardsView crds = new HoleCardsView(table.player);
			if (table.holeCards != null) {
				// Sync cards face visibility: 
				crds.syncHidden(table.holeCards);	
				table.refreshSeat();
			}
			table.holeCards = crds;
			if (!table.getChildren().contains(table.holeCards, true)) {
					if (table.getTableType() == 2 && table.isAnimating()) {
						table.insertIntoLayer(table.cardLayer, table.holeCards);
					}
					else {
						table.addToLayer(table.cardLayer, table.holeCards);
					}
			}			
		}
		
		if (this.cardIds == null) {
			table.holeCards.runOrQueue(new CardsResetAction(this));
		}
	}	
}
