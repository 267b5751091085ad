/*
 * Ends the flip reveal: puts the group back at its seat offsets, face up, at 55% opacity.
 */
package alnovio;

class RevealCardsRunnable implements Runnable {
	
	final HoleCardsView owner;
	
	RevealCardsRunnable (final HoleCardsView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setPosition(owner.getLeftInset(), owner.getYOffset());
		owner.setCardsFaceUp(true);
		owner.setColor(1.0f, 1.0f, 1.0f, 0.55f);				
	}
}
