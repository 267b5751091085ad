/*
 * Step that PayoutRunnable queues on one payout slot. It starts that slot's payout to a single
 * winner, using the runnable's seat index, pot data and animate flag, with no follow-up action.
 */
package alnovio;

class PayoutChipCallback implements Executable {
    final PayoutRunnable owner;
    final ChipPot chipView;
    final Payout payout;

    PayoutChipCallback(PayoutRunnable payoutRunnable, ChipPot chipPot, Payout winning) {
        this.owner = payoutRunnable;
        this.chipView = chipPot;
        this.payout = winning;
    }

    @Override
    public void execute() {
        this.chipView.startPayout(this.payout, null, this.owner.index, this.owner.payoutInfo, this.owner.animate, false);
    }
}
