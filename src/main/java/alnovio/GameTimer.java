/*
 * java.util.Timer that takes times in seconds, converting them to milliseconds by multiplying by
 * 1000 and truncating, and remembers only the most recently scheduled task so cancelTask can stop
 * it.
 */
package alnovio;

import java.util.Timer;

public class GameTimer extends Timer {

    private final int unitMillis = 1000;
    private GameTimerTask currentTask;

    public GameTimer() {

    }

    public void scheduleOnce(GameTimerTask task, float time) {
        // E.g. 1.5 s becomes 1500 ms and 0.0004 s becomes 0 ms.
        super.schedule(task, (long) (time * unitMillis));
        currentTask = task;
    }

    public void scheduleRepeating(GameTimerTask task, float startTime, float interval) {
        super.schedule(task, (long) (startTime * unitMillis), (long) (interval * unitMillis));
        currentTask = task;
    }

    /**
     * Tasks scheduled before the latest one are not tracked and keep running.
     */
    public void cancelTask() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }
}
