/*
 * Shows one community card with a flip animation behind it. CardFlipAnimationListener reacts to
 * the flip: on tap the card shows its back, at a drag progress of 9 or more it flips to the front,
 * and on release runPendingActions drops the animation and reveals the card before the completion
 * callback runs. Every executable added is wrapped so the card plays it. buildFlipAction schedules
 * a check that forces the reveal if the card's slot is not among its children, and
 * verifyCardDisplayed reports what that check found.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.telletia.infra.application.BaseApplication;

public class CardFlipPanel extends AnimatedGroup {
	CardAnimationGroup flipAnimation = new CardAnimationGroup();
	private int cardIndex;
	Card card;
	FlipCompleteCallback completionCallback;
	
	boolean cardFixNeeded;
	boolean awaitingCard;

	/**
	 * Static, so each new panel overwrites it with the same atlas duration and buildFlipAction
	 * reads the latest value.
	 */
	private static float flipDuration;
	
	public CardFlipPanel(int cardIndex) {
		this.cardIndex = cardIndex;	
		card = new Card(this.cardIndex,CardLayer.COMMUNITY);
		flipDuration = AssetManager.getAtlasDuration("Cards/flip_animation.atlas");
	}

	@Override
	public boolean canStart() {
		flipAnimation.addGlobalListener(new CardFlipAnimationListener(this));
		// Centres the card within the animation's bounds.
		card.setX((flipAnimation.getWidth() - card.getCardWidth()) / 2);
		card.setY((flipAnimation.getHeight() - card.getCardHeight()) / 2);
		return true;
	}

	@Override
	public void addActors() {
		addActor(flipAnimation);
		addActor(card);
	}

	@Override
	public float getLeftInset() {
		return getX();
	}

	@Override
	public float getYOffset() {
		return getY();
	}

	@Override
	public void dispose() {
		if(card!=null)
			card.release();
		if(flipAnimation!=null)
			flipAnimation.disposeAnimations();
		super.dispose();		
	}
	
	public void setCompletionCallback(FlipCompleteCallback callback) {
		completionCallback = callback;
		// Goes through the overriding runOrQueue, so this clear step is itself wrapped and
		// played by the card.
		runOrQueue(new CardFlipStartListener(this));
	}
	
	@Override
	public void runOrQueue(Executable e) {
		super.runOrQueue(new CardFlipCallbackListener(this, e));
	}
	
	public SequenceAction buildFlipAction(boolean largePot){
		RunnableAction flipAction = Actions.run(new CardFlipCheckRunnable(this));
		// E.g. an atlas duration of 30 gives 0.4 + 0.999, about 1.4 s; a large pot waits 1.25
		// times that, otherwise a quarter of it.
		float time = 0.4f + 0.0333f*flipDuration;
		return Actions.sequence(Actions.delay(largePot ? time*1.25f : time*0.25f), flipAction);
	}
	
	public void verifyCardDisplayed(int cardIndex1){
		if(card == null)
			BaseApplication.reportError(new Throwable(),
					new String[] { " verifyCardDisplayedIncorrectly - card is null!" });
		
		else if(!card.getChildren().contains(card.getSlotIndex(), true) && awaitingCard)
			BaseApplication.reportError(new Throwable(),
					new String[] { " card INDEX: " + cardIndex1 + " displayed incorrectly \nGamePace: " + ActivityHolder.getGamePace()+", GameType: " + ActivityHolder.getGameType() });
		
		else if(cardFixNeeded)
			logCardFixed(cardIndex1);
		
	}
	
	private void logCardFixed(int cardIndex1){
		BaseApplication.reportError(new Throwable(),
				new String[] { "Card was fixed! , INDEX : " + cardIndex1 + "GamePace: " + ActivityHolder.getGamePace() + " GameType: "
						+ ActivityHolder.getGameType() });
	}
	
	public void runPendingActions() {
		// The animation is removed before the reveal, so it no longer draws alongside the card.
		disposeAnimations();
		removeActor(flipAnimation);		
		card.reveal();
	}	

	@Override
	public float getWidth() {
		return flipAnimation.getWidth();
	}
	
	@Override
	public float getHeight() {
		return flipAnimation.getHeight();
	}
	
	public int getCardIndex(){
		return cardIndex;
	}
	
	public Card getCard(){
		return card;
	}
}
