package alnovio;

/** This class is responsible for controlling the community cards {@link CardRow} on the table. It provides
 * methods such as {@link CommunityCardsController#showCards(int[], boolean)} and
 * {@link CommunityCardsController#clearCards()}.
 */

public class CommunityCardsController extends AssetQueueController {

	private GameScreenGroup tableStage = GameAudio.INSTANCE.getStage(StageId.TABLE_STAGE);
	/**
	 * Created on the first showCards and kept afterwards. clearCards empties it but never drops
	 * it.
	 */
	CardRow cardRow;

	/** Show community cards on the table (and animate if needed)
	 * The {@link CardRow} checks whether the new cards fit the old ones
	 *
	 * @param cardIds the ids of the cards to show on the table
	 * @param animate whether the cards should be dealt one after another */
	public void showCards(int[] cardIds, boolean animate) {
		// The first call builds the row and queues its deal. Later calls go through dealCards,
		// which compares the ids against the cards already shown.
		if (cardRow == null) {
			cardRow = new CardRow(cardIds);
			tableStage.addActor(cardRow);
			cardRow.runOrQueue(new CardRowShowCallback(this, animate));
		} else {
			cardRow.dealCards(cardIds, animate);
		}
	}

	/** Hide the community cards */
	public void hideCards() {
		if (cardRow != null) {
			cardRow.setVisible(false);
		}
	}

	public void showCardsHighlighted() {
		if (cardRow != null) {
			cardRow.setVisible(true);
		}
	}


	/** Clear all the cards off the table */
	public void clearCards() {
		if (cardRow != null) {
			// The row keeps existing, so the next showCards goes through dealCards against an
			// empty list.
			cardRow.runPendingActions();
		}
	}

	/** Dispose the cards row (if there is one) and this controller's resources */
	@Override
	public void dispose() {
		if (cardRow != null) {
			cardRow.dispose();
		}
		super.dispose();
	}

	@Override
	protected void queueAssets(AssetQueue assetQueue) {}

	@Override
	protected AssetBundle getAssetBundle() {
		return null;
	}

	@Override
	protected void onMessage(MessageKind kind, BaseMessage message) {}

	public CardRow getCardRow() {
		return cardRow;
	}
}
