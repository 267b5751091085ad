/*
 * Shows a player's hole cards as a group placed around the table by seat position 0 to 4, with
 * its own layout for the local hand at seat 2. The seat decides the group's offset and each card's
 * place and tilt within it; updateSprite tweens the tilt, arrangeCards snaps place and tilt, and
 * dealNextCard moves one card per call. Reveal, deal and draw sequences chain tweens with small
 * Runnable helpers that share the cards array. Most methods expect both slots filled; the cards
 * of a longer hand (Omaha's four) follow the second, each 0.30 card widths further.
 */
package alnovio;

import android.graphics.PointF;

import com.badlogic.gdx.math.Vector2;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * Class defining the behavior of cards associated with {@link Player} hand.
 */
public class HoleCardsView extends AnimatedGroup {

	/** Index of the next card to deal. */
	private int nextCardIndex;
	
	/**
	 * Tween from the last fadeCards call, kept so resetFade can remove it; null before any fade
	 * and after a reset.
	 */
	private FadeTween fadeTween;
	
	/** Indicates whether cards are faced up/down at the start of the drawing */
	private boolean hidden = false;
			
	Player hand;
	/**
	 * Two slots, or one per id of a longer hand (Omaha's four), and index 0 is the first card dealt.
	 * A slot stays null when the hand has fewer than two ids.
	 */
	Card[] cards;
	private CardLayer cardLayer;
	
	/**
	 * Instantiates a new cards instance with specified hand.
	 * 
	 * @param hand - {@link Player} to which those cards belong to.	
	 */
	public HoleCardsView (Player hand) {
		this(hand, false);
	}
	
	/**
	 * Instantiates a new cards instance with specified player hand.
	 * 
	 * @param hand - {@link Player} instance to which those cards belong to.
	 * @param hidden - {@link Boolean} indicating whether cards are initially drawn up/down
	 * at the start of the animation.
	 */
	public HoleCardsView (Player hand, boolean hidden) {
		this.hand = hand;
		this.hidden = hidden;		
		cardLayer = this.hand.isCurrentPlayer () ? CardLayer.MAIN : CardLayer.SECONDARY;
		
		cards = new Card[this.hand.cards == null ? 2 : Math.max(2, this.hand.cards.length)];		
		// Without ids both cards get the Integer.MIN_VALUE placeholder id. Ids are copied in
		// order.
		if (this.hand.cards == null) {
			cards[0] = new Card(Integer.MIN_VALUE, cardLayer);
			cards[1] = new Card(Integer.MIN_VALUE, cardLayer);
		}
		else {
			for (int i = 0; i < this.hand.cards.length; i++) {	
				cards[i] = new Card (this.hand.cards[i], cardLayer);
			}
		}
	}
	
	/**
	 * Gets the {@link Player} assigned to this {@link HoleCardsView} instance.
	 * 
	 * @return {@link Player} associated with this {@link HoleCardsView} instance.
	 */
	public Player getHand () {
		return (hand);
	}
		
	@Override
	public boolean canStart() {
		if ((cards!= null) && (cards.length != 0))
			layoutCards();
		return (true);
	}

	/** Moves the card instances to their new position on the table. */
	public void layoutCards () {
		
		for (final Card crd : cards) {
						
			Vector2 position = screenToLocalCoordinates(new Vector2(ScreenSize.width / 2, ScreenSize.height));			
			// Only real cards of a view that is not hidden are moved, and none while the player
			// manager has a stop requested; each card's right edge lands on the screen's bottom centre.
			boolean faceChanged = (((crd != null) && (crd.getCardId() != Integer.MIN_VALUE) && (!hidden)));
			
			if (faceChanged) {
				if (!GameAudio.INSTANCE.getPlayerManager().isStopRequested()) {
					crd.setPosition(position.x - crd.getWidth(), position.y);
				}
			}
		}
	}
	
	public void refreshLayout () {
		layoutCards();
	}
			
	@Override
	public void addActors () {
		// Seats 3 and 4 add the last card first, reversing the stacking order used at other seats.
		switch (hand.getSeatPosition()) {
			case 3:
			case 4:
				for (int i = cards.length - 1; i > 1; i--)
					addActor(cards[i]);
				addActor(cards[1]);
				addActor(cards[0]);
				return;
			default:

				addActor(cards[0]);
				addActor(cards[1]);
				for (int i = 2; i < cards.length; i++)
					addActor(cards[i]);
		}
	}
	
	@Override
	public float getLeftInset () {
		
		// Seats 0 and 1 subtract the group's width so its right edge sits at 4% of the parent,
		// e.g. parent 1000 and group 130 give -90.
		final float spaceWidth = getParent().getWidth();
		
		switch (hand.getSeatPosition()) {
			case 2:
				return computeHorizontalOffset();				
			
			case 3:
			case 4:
				return (spaceWidth * 0.92f);	
								
			case 0:
			case 1:
				return (spaceWidth * 0.04f) - getWidth() ;	
			
			default:
				
				return computeHorizontalOffset();				
		}
	}
	
	private float computeHorizontalOffset () {
		final float width = getParent().getWidth();
		// The local hand is centred, e.g. parent 1000 and group 130 give 435; any other hand sits
		// at 95.6% of the parent width.
		return (hand.isCurrentPlayer()) ? (width - getWidth()) / 2.0f : width * 0.956f;
	}
	
	@Override
	public float getYOffset () {
		// Vertical offset by seat: 30% of parent height for seats 0 and 4, 8% for 1 and 3,
		// otherwise 60% for the local hand and 32% for others.
		final float height = getParent().getHeight();
		
		switch (hand.getSeatPosition()) {
		
			case 0:
			case 4:
				return height * 0.3f;		
			case 1:
			case 3:
				return (height * 0.08f);
				
			default:
				
				return computeVerticalOffset();
		}
	}
	
	private float computeVerticalOffset () {
		final float height = getParent().getHeight();
		return (hand.isCurrentPlayer()) ? height * 0.6f : height * 0.32f;
	}

	@Override
	public float getWidth () {		
		// Each next card sits 0.30 card widths right of the one before, so the pair spans 1.3
		// widths, e.g. 100 gives 130; zero with no first card.
		return cards[0] != null ? cards[0].getWidth() * (1.3f + 0.3f * (cards.length - 2)) : 0f;
	}

	@Override
	public float getHeight() {
		return cards[0] != null ? cards[0].getHeight() : 0f;
	}

	@Override
	public void dispose() {
		for (final Card crd : cards) {
			if (crd == null)
				continue;
			crd.dispose();
		}
		super.dispose();
	}
	
	public void fadeCards (final boolean fade) {
		// false fades out with zero duration, true over 0.4 s; resetFade undoes either.
		fadeTween = TweenFactory.fadeOut(fade ? 0.4f : 0f);
		addAction(fadeTween);
	}

	public void resetFade () {		
		if (fadeTween != null) {
			removeAction(fadeTween);
			fadeTween = null;
		}		
		setVisible(true);
		setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

	private float cardOffset (final int c) {		

		// Tilt target for card c: card 0 gets 6, card 1 gets -8, except -6 for the local hand at
		// seat 2; unknown seats or indexes give 0.
		switch (hand.getSeatPosition()) {
			
			case 3:
			case 4:
				switch(c) {
					case 0:
						return 6f;
					
					case 1:
						return -8f;
				}
				break;
			case 2:
				final boolean exceptionCheck = hand.isCurrentPlayer();
				switch(c) {
					case 0:
						return 6f;
					
					case 1:					
						return (exceptionCheck) ? -6f :-8f;
				}
				break;			
			case 0:
			case 1:
				switch(c) {
					case 0:
						return 6f;
					
					case 1:
						return -8f;
				}
				break;
		}	
		
		return (0f);
	}
	
	public void updateSprite (final float delta) {
		
		// Both slots must be filled, since both cards are tilted below.
		if (!(hasCards())) 
			return ;
		
		centerCardPivots();
		
		// At seat 2, when the table's player is local and the cards are not both face up, both are
		// set face down.
		if (hand.getSeatPosition() == 2) {
			final PokerTable table = GameAudio.INSTANCE.getPlayerManager().findPlayer(hand.name);
			boolean cll = ((table != null) && (table.getPlayer().isCurrentPlayer()));
			if (cll && !allCardsFaceUp())
				setCardsFaceUp(false);
		}
		
		final RotateTween c1 = TweenFactory.rotateTo (cardOffset(0), delta);
		final RotateTween c2 = TweenFactory.rotateTo (cardOffset(1), delta);
		cards[0].addAction(c1);
		cards[1].addAction(c2);
		
	}
	
	private void centerCardPivots () {
				
		cards[0].setOrigin(cards[0].getWidth() / 2f, cards[0].getHeight() / 2f);		
		cards[1].setOrigin(cards[1].getWidth() / 2f, cards[1].getHeight() / 2f);
			
	}
	
	public void retiltCards () {
		// Re-tilts the cards over 0.3 s; used by the deal and reset paths.
		updateSprite(0.3f);
	}

	public void setCardsFaceUp (final boolean faceUp) {
		for (final Card crd : cards)
			crd.setFaceUp(faceUp);
		
		// At seats 3 and 4 every call also swaps the two card actors, on top of the reversed order
		// from addActors.
		switch (hand.getSeatPosition()) {
		
			case 3:
			case 4:
				swapActor(cards[0], cards[1]);
		}
	}
	
	final boolean allCardsFaceUp () {
		return	(cards[0].isFaceUp() && cards[1].isFaceUp());
	}
		
	private boolean hasBothCards () {		
		// True only for two real ids, zero or above; the Integer.MIN_VALUE placeholders fail it.
		return ((cards != null) && (cards[0] != null) && (cards[1] != null) && cards[0].getCardId () > -1 && cards[1].getCardId () > -1);
	}
	
	private boolean hasCards () {
		return ((cards != null) && (cards[0] != null) && (cards[1] != null));
	}
	
	public void switchTopCard () {
		
		// With either card frame missing it only logs a diagnostic with both frame flags, the hand
		// id and the game key.
		if ((cards[0].getCardFrame() == null) || (cards[1].getCardFrame() == null)) {
			boolean c1 = cards[0].getCardFrame() != null;
			boolean c2 = cards[1].getCardFrame() != null;
			
			TelletiaPokerApplication.logException(new Throwable(), new String[]{"switchTopCard , cards are without cardFrame, cards[0] have CardFrame =  " + c1 + " cards[1] have CardFrame = " + c2 + "player hand " + getHand().getPlayerId() + " Game code: " + DynamicResourceManager.getCurrentGameKey()});
			
		}
		else {			
			// When exactly one card is active its actions are cleared; with both or neither active
			// nothing changes.
			if (!(cards[0].isActive() && cards[1].isActive())) {
				if (cards[0].isActive())
					cards[0].clearActions();
				else {
					if (cards[1].isActive())
						cards[1].clearActions();
				}
			}
		}
	}
	
	
	private PointF getCardPosition (final int c) {		
		return (computeCardPosition(c, false));
	}
	
	private PointF computeCardPosition (final int c, final boolean faceDown) {
		
		PointF position = new PointF(0f, 0f);
		// Position of card c inside the group by seat; faceDown only matters for the local hand at
		// seat 2, and unlisted seats give (0, 0).
		switch (hand.getSeatPosition()) {			
			case 2:	
				if (hand.isCurrentPlayer()) {
					// Card width 100 and height 140 give group width 130, x = 230 / 2.1 ≈ 109.5
					// and y = 168; each next card sits 30 further right.
					final float xVal = (getWidth() + cards[c].getWidth()) / 2.1f;
					final float yVal = getHeight() * 1.2f;
					switch (c) {
						case 0:
							position = (!faceDown) ? new PointF (xVal, yVal) : new PointF (0f, 0f);
							break;
						default:
							position =  (!faceDown) ? new PointF (xVal + cards[c].getWidth() * .30f * c, yVal) : 
														new PointF (cards[c].getNaturalWidth() * .30f * c,  0f);
							break;
					}
					break;
				}
			// Non-local seat 2 uses the side seat positions.
			case 0:
			case 1:	
				switch (c) {
					case 0:
						position = new PointF (0f, getHeight() * 0.10f);
						break;
					default:
						position = new PointF ( cards[c].getWidth() * .30f * c, 0f);
						break;
				}
				break;		
			case 3:
			case 4:
				switch (c) {
					case 0:
						position = new PointF (0f, 0f);
						break;
					default:
						position =  new PointF (cards[c].getWidth() * 0.30f * c, -getHeight() * 0.10f);						
						break;
				}
				break;
		}
		
		return position;
	}

	public void dealNextCard (final float delta) {
		
		// Each call deals the card at nextCardIndex, first 0 then 1, toward its face-up position
		// over delta; the index only ever increases.
		if ((cards == null) || (cards[0] == null) || (cards[1] == null))
			return;
		
		if (hand.getSeatPosition() == 2)
			cards[nextCardIndex].setCardScale(Card.getLayerScale(CardLayer.SECONDARY));
		
		centerCardPivots();
		PointF position = getCardPosition(nextCardIndex);		
		final MoveTween move = TweenFactory.moveTo(position.x, position.y, delta);
		cards[nextCardIndex].startAction(move);
		nextCardIndex++;
	}
	
	public void arrangeCards () {
		
		// Snaps the cards to the face-down layout and applies the tilt at once, with no tween.
		if ((cards == null) || (cards[0] == null) || (cards[1] == null))
			return;
		
		centerCardPivots();
		PointF pointOne = computeCardPosition (0, true);
		PointF pointTwo = computeCardPosition (1, true);		
		cards[0].setPosition(pointOne.x, pointOne.y);		
		cards[1].setPosition(pointTwo.x, pointTwo.y);	
		cards[1].setRotation(cardOffset(1));
		cards[0].setRotation(cardOffset(0));
		for (int c = 2; c < cards.length; c++) {
			final PointF point = computeCardPosition(c, true);
			cards[c].setPosition(point.x, point.y);
		}
	}
		
	public void animateReveal () {
		
		float x = 0f,
			  y = 0f;		
		
		// Does nothing while detached; the parent's size sets how far the group moves, e.g. seat 0
		// by (-60% width, -50% height).
		if (getParent() != null) {
			final float width = getParent().getWidth();
			final float height = getParent().getHeight();			
			y = height;
			
			switch (hand.getSeatPosition())	{
				case 3:					
					x = width * 0.6f;						
					break;
				case 4:
					x =  width * 0.6f;
					y = -(height * 0.5f);
					break;
				case 2:
					if (!hand.isCurrentPlayer())
						x = -(width * 0.5f);
					
					y = (hand.isCurrentPlayer()) ? Math.abs(getY()) : height * 0.8f;
					break;					
				case 0:
					x = -(width * 0.6f);
					y = -(height * 0.5f);
					break;
				case 1:
					x = -(width * 0.6f);
					break;
				default:
					x = 0f;
					y = 0f;
					break;
			}
		
			setOrigin(getWidth() / 2f, getHeight() / 2f);
			final FadeTween fadeAction = TweenFactory.fadeOut(0.2f);		
			final Tween moveAction, rotateAction;
			final SequenceTween sequenceAction;
			
			final PokerTable table = (PokerTable) getParent();
			boolean enableFlip = false;
					
			// Seat 2 with flip animation moves by a quarter of y while flipping with
			// FlipCardsRunnable, then waits 0.2 s, fades and runs RevealCardsRunnable.
			if ((hand.getSeatPosition() == 2) && (table != null) && (table.hasFlipAnimation())) {
				
				moveAction = TweenFactory.moveBy(x, y / 4f, 0.5f, Easing.flipCurve);			
				rotateAction = FlipAnimator.flip(this, 1, 0.2f, TweenFactory.run(new FlipCardsRunnable(this)), Easing.flipCurve);			
				final Tween waitAction = TweenFactory.delay(0.2f);
				final RunTween afterFlipAction = TweenFactory.run(new RevealCardsRunnable(this));
				sequenceAction = TweenFactory.sequence(TweenFactory.parallel(moveAction, rotateAction), waitAction, fadeAction, afterFlipAction);
			}
			else {
				if (hand.getSeatPosition() == 2)
					enableFlip = true;
								
				// Otherwise the group turns 90 degrees at seat 2 and 180 elsewhere in 0.3 s while
				// moving over 0.5 s, then fades.
				rotateAction = TweenFactory.rotateBy(enableFlip ? 90f : 180f, 0.3f);			
				moveAction = TweenFactory.moveBy(x, y, 0.5f, Easing.revealCurve);
				sequenceAction = TweenFactory.sequence(TweenFactory.parallel(rotateAction, moveAction), fadeAction);
			}
			sequenceAction.addAction(TweenFactory.run(new SeatRefreshRunnable(this)));
			addAction(sequenceAction);
		}
	}
	
	public void slideCards (final float delta) {
		
		// Targets come from the face-down layout; the cards use card 1's y and move over delta.
		final PointF second = computeCardPosition(1, true);
		final PointF first = computeCardPosition (0, true);
		cards[1].addAction(TweenFactory.moveTo(second.x, second.y, delta));
		cards[0].addAction(TweenFactory.moveTo(first.x, second.y, delta));
		for (int c = 2; c < cards.length; c++)
			cards[c].addAction(TweenFactory.moveTo(computeCardPosition(c, true).x, second.y, delta));
	}
	
	public Card[] getCards () {
		return (cards);
	}
	
	public void playDealAnimation () {
		
		// Only seat 2 gets a deal sequence; other seats just re-tilt through retiltCards.
		if (hand.getSeatPosition() == 2) {
			final RunTween flipAction = TweenFactory.run(new DealCardsRunnable(this));
			final PokerTable table = (PokerTable) getParent();				
			// With flip animation, after 0.125 s the flip (running DealCardsRunnable), slide and
			// rescale start together; without it only the re-tilt runs.
			if ((table != null) && (table.hasFlipAnimation())) {
				final Tween deal = FlipAnimator.flip(this, 1, 0.125f, flipAction, null);
				final RunTween swapAction = TweenFactory.run(new SwapCardsRunnable(this));
				final Tween offset = cardsOffsetAction(0.125f);
				final SequenceTween sequence = TweenFactory.sequence(TweenFactory.delay(0.125f), TweenFactory.parallel(deal, swapAction, offset));
				addAction(sequence);
			}
			else
				addAction(TweenFactory.sequence(flipAction));						
		}
		else retiltCards();
	}
	
	private Tween cardsOffsetAction (final float duration) {
		return (cardsMoveAction(duration, -1f));
	}
	
	private Tween cardsMoveAction (final float duration, final float outLayer) {
		return TweenFactory.run(new CardsMoveRunnable(this, duration, outLayer));
	}
	
	private PointF computeDrawPosition () {
		
		// Also centres the group's origin. Starts from the seat offsets, then every seat overrides
		// y and seats 2 to 4 also x, e.g. seat 4 gives (55% width, 12% height).
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		final float h = getParent().getHeight();
		final float w = getParent().getWidth();		
		float x = getLeftInset();
		float y = getYOffset();
									
		switch (hand.getSeatPosition()) {
		  			
	  			case 0:
	  					y = h * 0.12f;	  					
	  					break;
	  			case 1:
	  					y = h * 0.25f;	  					
					break;
	  			case 2:
	  			case 3:
	  					y = h * 0.25f;
	  					x = w * 0.55f;	  					
	  					break;
	  			case 4:
	  					y = h * 0.12f;
	  					x = w * 0.55f;	  					
	  					break;
	  					
		}
		return (new PointF(x, y));
	}
	
	public boolean runActions (final Tween... action) {
				
		// Only remote hands on a table animate; returns true when a sequence was added.
		if (hand.isCurrentPlayer() || getParent() == null) 
			return false;
				
		final PointF cardPosition = computeDrawPosition();
		// With two real cards, builds a 0.125 s parallel of a flip running CheckCardsRunnable, a
		// rescale to the COMMUNITY layer scale and a move to the draw position.
		if (hasBothCards()) {
							
			final Tween rotateAction = FlipAnimator.flip(this, 1, 0.125f, TweenFactory.run(new CheckCardsRunnable(this)), null);			
			final Tween offsetAction = cardsMoveAction(0.125f, Card.getLayerScale(CardLayer.COMMUNITY));
			final Tween moveToAction = TweenFactory.moveTo (cardPosition.x, cardPosition.y, 0.125f);
			final ParallelTween sequence = TweenFactory.parallel (rotateAction, offsetAction, moveToAction);
			
			// Non-empty caller tweens run in sequence instead of the built parallel, skipping
			// nulls.
			if (action != null && action.length > 0) {
				final SequenceTween completeSequence = TweenFactory.sequence();
				for (final Tween a : action)
					if (a != null) completeSequence.addAction(a);					
				addAction (completeSequence);
			}
			else {
				addAction (sequence);						
			}
			return (true);			
		}
		else 
		if (hasCards()) {	
		}
		return (false);
	}
	
	public void syncHidden (final HoleCardsView toCheck) { 

		// Called with the previously shown view: if it held two -1 ids and this hand now has two
		// real ids, this view is marked hidden and laid out face down.
		final int[] cardIds = hand.cards;
		
		if ((cardIds == null) || (cardIds.length < 2))
			return;
		
		final Card[] cardsToCheck = toCheck.getCards();
		if ((cardsToCheck == null) || (cardsToCheck.length <= 0) || (cardsToCheck[0] == null) || (cardsToCheck[1] == null))
			return;
				
		final int[] cardsToCheckIds = new int[] {cardsToCheck[0].getCardId () , cardsToCheck[1].getCardId ()};				
		boolean checkTo = (cardsToCheckIds[0] == -1 && cardsToCheckIds[1] == -1);
		boolean checkFrom = (cardIds[0] > -1 && cardIds[1] > -1);
		
		if (checkTo && checkFrom) {
			// Set local cards face down:
			hidden = true;
			arrangeCards();
		}
		
	}

	public void setCardsVisible (final boolean vis) {
		
        final Card[] cds = getCards();
        if ((cds == null) || (cds[0] == null) || (cds[1] == null))
        	return;
        
        cds[0].setCardVisible(vis);
        cds[1].setCardVisible(vis);
        for (int i = 2; i < cds.length; i++)
        	cds[i].setCardVisible(vis);
	}	
}
