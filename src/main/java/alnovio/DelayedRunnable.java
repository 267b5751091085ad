/*
 * When the badge animation ends, schedules DelayedTask to close the popup after its duration in
 * seconds.
 */
package alnovio;

import com.badlogic.gdx.utils.Timer;

class DelayedRunnable implements Runnable {
    final CongratulationsPopup owner;

    DelayedRunnable(CongratulationsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Timer.schedule(new DelayedTask(this), owner.duration);
    }
}
