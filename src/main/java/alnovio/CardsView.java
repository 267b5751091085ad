package alnovio;

/**
 * A row of face-up cards from their ids, side by side, as BestHandPanel shows the best hand.
 */
public class CardsView extends PlainGroup {

	private final Card[] cards;

	public CardsView(int[] cardIds) {
		cards = new Card[cardIds.length];
		for (int i = 0; i < cardIds.length; i++) {
			cards[i] = new Card(cardIds[i], CardLayer.COMMUNITY);
			cards[i].reveal();
		}
	}

	@Override
	public boolean canStart() {
		float x = 0;
		for (Card card : cards) {
			card.setPosition(x, 0);
			x += card.getCardWidth();
		}
		return true;
	}

	@Override
	public void addActors() {
		for (Card card : cards) {
			addActor(card);
		}
	}

	@Override
	public float getWidth() {
		return cards.length == 0 ? 0 : cards[0].getCardWidth() * cards.length;
	}

	@Override
	public float getHeight() {
		return cards.length == 0 ? 0 : cards[0].getCardHeight();
	}
}
