/*
 * Holds the community card actors and deals them onto the table. Cards are created at cardOrigin
 * and kept in the cards list, but they become children only when dealt, so the child count always
 * equals the number of cards on the board. On an empty board animateDeal places every card at
 * once, or it runs each card's move in turn with staggered reveals. On a non-empty board
 * revealNextCard deals one card, and that card's CardRevealCallback deals the next.
 * DealCardsCallback, queued by dealCards, compares the new ids with the row and then clears it,
 * adds cards or reports "CommunityCards" to the game manager.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;

public class CardRow extends AnimatedGroup {
	/**
	 * Every card created for this row, in deal order; index i is the card's slot on the board.
	 */
	ArrayList<CardActor> cards;
	/**
	 * Top centre of the screen in this group's coordinates; new cards, and every card in canStart,
	 * are placed here.
	 */
	private Vector2 cardOrigin;

	public CardRow(int[] cardIds) {
		// Computed before any card is added, because addCard positions each new card at
		// cardOrigin.
		cardOrigin = stageToLocalCoordinates(new Vector2(ScreenSize.width / 2, ScreenSize.height));
		// The field has no initializer, so the list is created here before addCard uses it.
		if (cards == null) {
			cards = new ArrayList<CardActor>();
		}
		for (int id : cardIds) {
			addCard(id);
		}
	}

	@Override
	public boolean canStart() {
		// Each card is moved back to cardOrigin as it is checked; a null entry stops the check and
		// reports false.
		for (CardActor card : cards) {
			if (card == null) {
				return false;
			}
			card.setPosition(cardOrigin.x, cardOrigin.y);
		}
		return true;
	}

	@Override
	public void addActors() {}

	@Override
	public float getLeftInset() {
		// Centres a row five cards wide whatever the current count: with 100-wide cards on a
		// 1280-wide screen the inset is 640 - 250 = 390. An empty row gives 0.
		return cards == null || cards.size() == 0 ? 0 : ScreenSize.width / 2 - (cards.get(0).getWidth() * 5 / 2);
	}

	@Override
	public float getYOffset() {
		return ScreenSize.heightAt(0.48F);
	}

	@Override
	public float getWidth() {
		// Uses the child count, i.e. the cards on the board, not the list size: three dealt
		// 100-wide cards give 300 even if five are listed.
		return cards == null || cards.size() == 0 ? 0 : cards.get(0).getWidth() * getChildren().size;
	}

	@Override
	public float getHeight() {
		return cards == null || cards.size() == 0 ? 0 : cards.get(0).getHeight();
	}

	/**
	 * The comparing, clearing and dealing for the new ids all happen in DealCardsCallback once
	 * runOrQueue runs it.
	 */
	public void dealCards(final int[] ids, final boolean animate) {
		runOrQueue(new DealCardsCallback(this, ids, animate));
	}

	/**
	 * True when each existing card has the id at the same index; trailing extra ids are allowed,
	 * so three cards match five ids that begin with them. Fewer ids than cards is a mismatch, and
	 * so is a card without a Card, which also reports an error. An empty row matches any ids.
	 */
	boolean cardsMatch(int[] cardIds) {
		if (cardIds.length < cards.size()) {
			return false;
		}
		for (int i = 0; i < cards.size(); i++) {
			Card card = cards.get(i).getCard();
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
	 * Appends each id not yet in the row, in the given order, so existing cards keep their slots;
	 * an id repeated in cardIds is added once.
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
	 * Removes every card from the group and empties the list, leaving an empty board, so the next
	 * animateDeal takes the full-deal branch.
	 */
	public void runPendingActions() {
		for (int i = 0; i < cards.size(); i++) {
			CardActor card = cards.get(i);
			card.setZIndex(i);
			removeActor(card);
		}
		clearChildren();
		cards.clear();
		getActions();
	}

	/**
	 * Places all cards on an empty board, either at once or one after another,
	 * otherwise reveals the next card
	 */
	public void animateDeal(boolean animate) {
		// No children means nothing is on the board, so the whole list is dealt in one pass.
		if (getChildren().size == 0) {
			GameAudio.INSTANCE.getSoundPlayer().play(R.raw.open_flop_2);

			SequenceAction discard = new SequenceAction();
			ParallelAction reveal = new ParallelAction();
			for (int i = 0; i < cards.size(); i++) {
				CardActor card = cards.get(i);
				addActor(card);
				if (!animate) {
					// Places card i directly: x is 0.35 card widths plus 0.95 widths per slot, y
					// is 4.9% of the card height; 100-wide cards land at x = 35, 130, 225, and so
					// on.
					card.setPosition((card.getWidth() * .35f) + card.getWidth() * i * 0.95f, card.getHeight() * .049f);
					card.runOrQueue(new CardFlipCallback(this, card));
				} else {
					// Card i's move starts after i × 0.3 s, because each run step in discard is
					// followed by a 0.3 s delay, and its reveal starts after the same delay in the
					// parallel reveal action; card 2 begins both at about 0.6 s.
					Action move = createDealAction(card, i, null);
					discard.addAction(Actions.run(new CardActionRunnable(this, card, move)));
					reveal.addAction(new SequenceAction(Actions.sequence(Actions.delay(i * 0.3F), card.createRevealAction(true))));
					discard.addAction(Actions.delay(0.3F));
				}
			}
			// Added after the loop in both branches, so "CommunityCards" is reported after the
			// last card's move and its 0.3 s delay; without animation it is the only step in
			// discard.
			discard.addAction(createDealDoneAction());
			addAction(reveal);
			addAction(discard);
		} else {
			GameAudio.INSTANCE.getSoundPlayer().play(R.raw.open_card);
			// Board already has cards: only the next one is dealt.
			revealNextCard();
		}
	}

	/**
	 * Deals the card at the current board position; its {@link CardRevealCallback} chains the
	 * next one until all cards are on the board.
	 */
	final void revealNextCard() {
		// The child count is also the index of the next card to deal.
		int board = getChildren().size;
		if (board < cards.size()) {
			CardActor card = cards.get(board);
			addActor(card);
			// The CardRevealCallback reaches the card's finishDeal at the end of the move; when it
			// fires it re-enters this method for the next index, until every listed card is a
			// child and the else branch runs.
			Action deal = createDealAction(card, board, new CardRevealCallback(this));
			card.addAction(Actions.sequence(deal));
		} else {
			// Every card is on the board: the last card runs its reveal action with false, and
			// "CommunityCards" is reported.
			CardActor card = cards.get(cards.size() - 1);
			card.addAction(card.createRevealAction(false));
			GameAudio.INSTANCE.getHoldemGameManager().handleEvent("CommunityCards");
		}
	}

	/**
	 * Creates the actor at cardOrigin and appends it to the list without adding it as a child;
	 * dealing adds it later.
	 */
	void addCard(int id) {
		CardActor card = new CardActor(id);
		card.setPosition(cardOrigin.x, cardOrigin.y);
		cards.add(card);
	}

	/**
	 * Slides the card to its slot in 0.4 s, with x = 0.95 card widths per slot and y = 0, then
	 * runs CardMoveRunnable with the listener; slot 3 of 100-wide cards ends at x = 285.
	 */
	private Action createDealAction(CardActor card, int index, CardRevealListener listener) {
		RunnableAction move = Actions.run(new CardMoveRunnable(this, card, listener));
		return Actions.sequence(Actions.moveTo(card.getWidth() * index * 0.95f, 0, 0.4F), move);
	}

	private Action createDealDoneAction() {
		return Actions.run(new CommunityCardsDoneRunnable(this));
	}

	@Override
	public void dispose() {
		// Each card is disposed before the list is emptied, and the group's own dispose runs last.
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
		// Each id is preceded by " - ", so ids 12 and 40 give " - 12 - 40".
		StringBuilder cardIds = new StringBuilder();
		for (CardActor actor : cards) {
			cardIds.append(" - " + actor.getCardId());
		}
		return cardIds.toString();
	}

}
