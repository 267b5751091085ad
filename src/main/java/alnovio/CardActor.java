package alnovio;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * A community card on the board: the flip panel of one card id, dealt by CardRow. It moves to its
 * place, plays the flip animation, and then shows the face.
 */
public class CardActor extends CardFlipPanel {

	public CardActor(int cardId) {
		super(cardId);
	}

	public int getCardId() {
		return getCardIndex();
	}

	/**
	 * The check that forces the face after the flip's time; a large pot (the batch deal) waits
	 * longer.
	 */
	public Action createRevealAction(boolean largePot) {
		return buildFlipAction(largePot);
	}

	/**
	 * The card is in place: the flip animation plays, and its end tells the listener (null in the
	 * batch deal, where nothing is chained).
	 */
	public void finishDeal(final CardRevealListener listener) {
		if (listener != null) {
			setCompletionCallback(new FlipCompleteCallback() {
				@Override
				public void onComplete() {
					listener.onRevealed();
				}
			});
		}
		flipAnimation.showAnimationWithReset(CardAnimationGroup.FLIP_ATLAS, false);
	}

	/** Shows the face at once, without the flip. */
	public void showFace() {
		runPendingActions();
	}
}
