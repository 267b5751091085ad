/*
 * Slides the hole cards over 0.125 s during the seat 2 deal.
 */
package alnovio;

class SwapCardsRunnable implements Runnable {
	
	final HoleCardsView owner;
	
	SwapCardsRunnable (final HoleCardsView owner) {
		this.owner = owner;
	}

	@Override
	public void run () {
		owner.slideCards(0.125f);
	}	
}
