/*
 * Tracks one flip run: tap hides the card and shows its back, the first drag at progress 9 or more
 * flips it to the front, and release reveals it and calls the completion callback.
 */
package alnovio;

class CardFlipAnimationListener implements TextEventListener {

	/**
	 * Ensures flipToFront runs at most once per run; it is reset on tap and on release.
	 */
	private boolean cardRevealed;
	final CardFlipPanel panel;
	
	@Override
	public void onTap(String p) {
		panel.card.setColor(1,1,1,0);
		panel.card.showBack();
		cardRevealed = false;
	}

	@Override
	public void onDrag(String p, float progress) {
		if (!cardRevealed && progress >= 9){
			cardRevealed = true;
			panel.card.flipToFront();	
		}
		
	}

	@Override
	public void onRelease(String p) {
		panel.runPendingActions();	
		cardRevealed = false;		
		if(panel.completionCallback != null)
			panel.completionCallback.onComplete();
	}
	
	public CardFlipAnimationListener(CardFlipPanel panel){
		this.panel = panel;
	}

}
