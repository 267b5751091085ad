/*
 * Closes the congratulations popup when the timer set by DelayedRunnable fires.
 */
package alnovio;

import com.badlogic.gdx.utils.Timer.Task;

class DelayedTask extends Task {
    final DelayedRunnable owner;

    DelayedTask(DelayedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.close();
    }
}
