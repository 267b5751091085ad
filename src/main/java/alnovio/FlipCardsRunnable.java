/*
 * Turns both hole cards face up when run by the reveal flip.
 */
package alnovio;

class FlipCardsRunnable implements Runnable {
	
	final HoleCardsView owner;
	
	FlipCardsRunnable (final HoleCardsView owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.setCardsFaceUp(true);
	}
}
