/*
 * Fires two seconds after the title animation and swaps the title for the status badge.
 */
package alnovio;

import com.badlogic.gdx.utils.Timer.Task;

class ShowBadgeTask extends Task {
    final DelayRunnable owner;

    ShowBadgeTask(DelayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.showBadge();
    }
}
