/*
 * Run by the draw flip: turns the cards face up and re-snaps their layout unless both already are.
 */
package alnovio;

class CheckCardsRunnable implements Runnable {
	final HoleCardsView owner;
	
	CheckCardsRunnable (final HoleCardsView owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (!owner.allCardsFaceUp()) {
			owner.setCardsFaceUp(true);
			owner.arrangeCards();
		}
	}
}
