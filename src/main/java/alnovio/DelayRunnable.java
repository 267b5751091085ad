/*
 * When the title animation ends, schedules ShowBadgeTask to reveal the badge two seconds later.
 */
package alnovio;

import com.badlogic.gdx.utils.Timer;

class DelayRunnable implements Runnable {
    final AnimateInCallback owner;

    DelayRunnable(AnimateInCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Timer.schedule(new ShowBadgeTask(this), 2f);
    }
}
