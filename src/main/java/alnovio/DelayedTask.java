package alnovio;

/**
 * Closes the popup when the scheduled delay ends.
 */
class DelayedTask extends sq {
    final DelayedRunnable owner;

    DelayedTask(DelayedRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.close();
    }
}
