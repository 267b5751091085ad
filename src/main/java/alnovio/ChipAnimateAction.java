/*
 * PlayerChip.showActions queues this on the owner's actions; running it calls clearCurrent on
 * those same actions.
 */
package alnovio;

class ChipAnimateAction implements Executable {
    final PlayerChip owner;

    ChipAnimateAction(final PlayerChip chip) {
        this.owner = chip;
    }

    public void execute() {
        this.owner.actions.clearCurrent();
    }
}
