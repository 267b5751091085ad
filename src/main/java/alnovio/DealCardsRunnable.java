/*
 * Re-tilts the hole cards; passed to the deal flip at seat 2.
 */
package alnovio;

class DealCardsRunnable implements Runnable {
	
	final HoleCardsView owner;
	
	DealCardsRunnable (final HoleCardsView owner) {
		this.owner = owner;
	}
	
	@Override
	public void run () {
		owner.retiltCards();
	}
}
