/*
 * Hides the shine after one run; StartShineRunnable posts it.
 */
package alnovio;

class StopShineRunnable implements Runnable {

	final BonusView bonus;

	StopShineRunnable(BonusView bonus) {
		this.bonus = bonus;
	}

	@Override
	public void run() {

		bonus.hideShine(bonus.shineAnimation);
	}
}
