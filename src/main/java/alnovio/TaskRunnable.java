/*
 * Runnable posted by GameTimerTask that calls the task's onTick.
 */
package alnovio;

class TaskRunnable implements Runnable {

    final GameTimerTask task;

    TaskRunnable(final GameTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onTick();
    }
}
