/*
 * Countdown timer callback set by PlayerChip.startCountdown; it makes the owner's timer repeat and
 * calls clearCurrent on it.
 */
package alnovio;

class ShowOverlayAction implements Executable {
    final PlayerChip owner;

    ShowOverlayAction(final PlayerChip chip) {
        this.owner = chip;
    }

    public void execute() {
        this.owner.timer.setRepeat(true);
        this.owner.timer.clearCurrent();
    }
}
