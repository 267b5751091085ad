/*
 * Executable that brings a CardRow in line with new card ids: it clears the row when the ids do
 * not extend it, then either reports "CommunityCards" or adds the missing cards and deals them.
 */
package alnovio;

class DealCardsCallback implements Executable {
	final CardRow row;
	final int[] ids;
	final boolean animate;

	DealCardsCallback(CardRow cardRow, int[] cardIds, boolean animate) {
		row = cardRow;
		ids = cardIds;
		this.animate = animate;
	}

	@Override
	public void execute() {
		// Also clears a full five-card board that receives any other count; three shown cards
		// followed by matching ids plus one more are kept.
		if (row.cards.size() == 5 && ids.length != 5 || !row.cardsMatch(ids)) {
			row.runPendingActions();
		}

		if (row.cards.size() == ids.length) {
			GameAudio.INSTANCE.getHoldemGameManager().handleEvent("CommunityCards");
		} else {
			if (ids != null && row.cards.size() > 0) {
				row.addMissingCards(ids);
			} else {
				for (int id : ids) {
					row.addCard(id);
				}
			}
			row.setPosition(row.getLeftInset(), row.getYOffset());
			row.animateDeal(animate);
		}
	}
}
