/*
 * Run from the shared parallel action. It slides the listener's chip to the position of its pot.
 */
package alnovio;

class PotSettleRunnable implements Runnable {
    final PotAnimationListener owner;

    PotSettleRunnable(PotAnimationListener potAnimationListener) {
        this.owner = potAnimationListener;
    }

    @Override
    public void run() {
        this.owner.owner.moveChipToPot(this.owner.potId, this.owner.chip);
    }
}
