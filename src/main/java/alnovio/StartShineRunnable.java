/*
 * Plays the bonus shine once, schedules StopShineRunnable after the animation's total duration,
 * and reposts itself every 3000 ms until BonusView cancels it.
 */
package alnovio;

import android.view.View;

class StartShineRunnable implements Runnable {

	final BonusView bonus;

	StartShineRunnable(BonusView bonus) {
		this.bonus = bonus;
	}

	@Override
	public void run() {
		bonus.shineAnimation.start();
		bonus.shineAnimation.setOneShot(true);
		bonus.shineAnimation.setVisible(true, true);

		bonus.layout.consecutiveBonusAnim.setVisibility(View.VISIBLE);

		bonus.animHandler.postDelayed(bonus.stopShineTask,
				bonus.getAnimationDuration(bonus.shineAnimation));

		bonus.uiHandler.postDelayed(this, 3000);

	}
}
