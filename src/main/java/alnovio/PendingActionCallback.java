/*
 * Payout that waits until collected player chips have reached the pot; distributePot queues it on
 * that pot. When it runs, it starts the payout and clears the controller's pendingAction so later
 * pot updates do not queue it again.
 */
package alnovio;

class PendingActionCallback implements Executable {
    final PotController owner;
    private PotData payoutInfo;
    private boolean animate;
    private int seat;

    public PendingActionCallback(PotController potController, int seat, PotData payoutInfo, boolean animate) {
        this.owner = potController;
        this.payoutInfo = payoutInfo;
        this.animate = animate;
        this.seat = seat;
    }

    @Override
    public void execute() {
        owner.starPayout(seat, payoutInfo, animate);
        owner.pendingAction = null;
    }
}
