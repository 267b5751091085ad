package alnovio;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;

public class CardRow extends AnimatedGroup {
	ArrayList<CardActor> cards;
	private lp cardOrigin;

	public CardRow(int[] cardIds) {
		// Derived from the point (width/2, height). canStart and addCard both place every card at
		// it.
		cardOrigin = a(new lp(ScreenDimensions.width / 2, ScreenDimensions.height));
		if (cards == null) {
			cards = new ArrayList<CardActor>();
		}
		for (int id : cardIds) {
			addCard(id);
		}
	}

	@Override
	public boolean canStart() {
		// A null card makes canStart report false. Otherwise every card is reset to cardOrigin.
		for (CardActor card : cards) {
			if (card == null) {
				return false;
			}
			card.a(cardOrigin.d, cardOrigin.e);
		}
		return true;
	}

	@Override
	public void addActors() {}

	@Override
	public float getLeftInset() {
		// Centres a row five cards wide, e.g. width 1000 and card width 100 give 250. A null or
		// empty list gives 0.
		return cards == null || cards.size() == 0 ? 0 : ScreenDimensions.width / 2 - (cards.get(0).o() * 5 / 2);
	}

	@Override
	public float getYOffset() {
		return ScreenDimensions.heightAt(0.48F);
	}

	@Override
	public float o() {
		return cards == null || cards.size() == 0 ? 0 : cards.get(0).o() * I().b;
	}

	@Override
	public float p() {
		return cards == null || cards.size() == 0 ? 0 : cards.get(0).p();
	}

	public void dealCards(final int[] ids, final boolean animate) {
		enqueue(new DealCardsCallback(this, ids, animate));
	}

	/**
	 * True when cardIds starts with the current cards in order. Extra ids are the new cards still
	 * to add.
	 */
	boolean cardsMatch(int[] cardIds) {
		if (cardIds.length < cards.size()) {
			return false;
		}
		for (int i = 0; i < cards.size(); i++) {
			Card card = cards.get(i).getCard();
			// A null card is logged and counts as a mismatch.
			if (card == null) {
				BaseApplication.reportError(new Throwable(), "areCardsIdentical - We have card is null ");
				return false;
			} else if (card.getId() != cardIds[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A duplicate id is added only once, since hasCard finds the first copy.
	 */
	protected void addMissingCards(int[] cardIds) {
		for (int i = 0; i < cardIds.length; i++) {
			if (!hasCard(cardIds[i])) {
				addCard(cardIds[i]);
			}
		}
	}

	private boolean hasCard(int cardId) {
		for (CardActor card : cards) {
			if (card.getCardId() == cardId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Leaves cards empty, so DealCardsCallback then adds every id afresh.
	 */
	public void runPendingActions() {
		for (int i = 0; i < cards.size(); i++) {
			CardActor card = cards.get(i);
			card.d(i);
			c(card);
		}
		H();
		cards.clear();
		d();
	}

	/**
	 * Places all cards on an empty board, either at once or one after another,
	 * otherwise reveals the next card
	 */
	public void animateDeal(boolean animate) {
		if (I().b == 0) {
			GameAudio.INSTANCE.getSounds().play(R.raw.open_flop_2);

			nf discard = new nf();
			mv reveal = new mv();
			// Reveal delays of i * 0.3F keep pace with the 0.3F step appended to discard after
			// each card.
			for (int i = 0; i < cards.size(); i++) {
				CardActor card = cards.get(i);
				b(card);
				if (!animate) {
					// Uses the same 0.95 card-width spacing as createDealAction, shifted by 0.35
					// of a card.
					card.a((card.o() * .35f) + card.o() * i * 0.95f, card.p() * .049f);
					card.enqueue(new CardFlipCallback(this, card));
				} else {
					md move = createDealAction(card, i, null);
					discard.a(mp.a(new CardActionRunnable(this, card, move)));
					reveal.a(new nf(mp.a(mp.c(i * 0.3F), card.createRevealAction(true))));
					discard.a(mp.c(0.3F));
				}
			}
			// Appended after every card, so "CommunityCards" finishes only after the last move.
			discard.a(createDealDoneAction());
			a(reveal);
			a(discard);
		} else {
			GameAudio.INSTANCE.getSounds().play(R.raw.open_card);
			revealNextCard();
		}
	}

	/**
	 * Deals the card at the current board position; its {@link CardRevealCallback} chains the
	 * next one until all cards are on the board.
	 */
	final void revealNextCard() {
		// Requires a non-empty cards list, because the else branch reads the last card.
		int board = I().b;
		if (board < cards.size()) {
			CardActor card = cards.get(board);
			b(card);
			md deal = createDealAction(card, board, new CardRevealCallback(this));
			card.a(mp.a(deal));
		} else {
			CardActor card = cards.get(cards.size() - 1);
			card.a(card.createRevealAction(false));
			GameAudio.INSTANCE.getTasks().finish("CommunityCards");
		}
	}

	void addCard(int id) {
		CardActor card = new CardActor(id);
		card.a(cardOrigin.d, cardOrigin.e);
		cards.add(card);
	}

	private md createDealAction(CardActor card, int index, CardRevealListener listener) {
		nc move = mp.a(new CardMoveRunnable(this, card, listener));
		// Cards overlap by 5%: with card width 100, index 2 lands at x 190.
		return mp.a(mp.a(card.o() * index * 0.95f, 0, 0.4F), move);
	}

	private md createDealDoneAction() {
		return mp.a(new CommunityCardsDoneRunnable(this));
	}

	@Override
	public void dispose() {
		if (cards != null && cards.size() > 0) {
			for (CardActor card : cards) {
				card.dispose();
			}
			cards.clear();
		}
		super.dispose();
	}

	public ArrayList<CardActor> getCards() {
		return cards;
	}

	@Override
	public String toString() {
		StringBuilder cardIds = new StringBuilder();
		for (CardActor actor : cards) {
			cardIds.append(" - " + actor.getCardId());
		}
		return cardIds.toString();
	}

}
