/*
 * Calls animateScale on every card with the two values given, which cardsMoveAction fills with a
 * duration and either a layer scale or -1.
 */
package alnovio;

class CardsMoveRunnable implements Runnable {
	
	final HoleCardsView holder;
	final float targetX;
	final float targetY;
	
	CardsMoveRunnable (final HoleCardsView holder, final float targetX, final float targetY) {
		this.holder = holder;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public void run()  {
		final Card[] crds = holder.cards;

		for (final Card crd : crds) {
			crd.animateScale(targetX, targetY);
		}
	}	
}
