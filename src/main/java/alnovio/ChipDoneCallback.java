/*
 * Deferred step, queued on each chip view by PotController.animatePot, that starts that view's
 * close animations.
 */
package alnovio;

class ChipDoneCallback implements Executable {
    final PotController owner;
    final ChipView chip;

    ChipDoneCallback(PotController potController, ChipView view) {
        this.owner = potController;
        this.chip = view;
    }

    @Override
    public void execute() {
        this.chip.runCloseAnimations();
    }
}
