/*
 * Starts the owner's chip animation for the given amount from the source seat, then shows the
 * glow. PlayerChip.playChipAnimation queues it through runOrQueue.
 */
package alnovio;

class PlayChipEffectAction implements Executable {
    final long amount;
    final int seat;
    final PlayerChip owner;

    PlayChipEffectAction(final PlayerChip chip, final long delta, final int sourceSeat) {
        this.owner = chip;
        this.amount = delta;
        this.seat = sourceSeat;
    }

    public void execute() {
        this.owner.actions.animateChips(this.amount, this.seat);
        this.owner.glow.setVisible(true);
    }
}
