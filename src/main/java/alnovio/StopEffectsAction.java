/*
 * PlayerChip.stopEffects queues this. When the owner has actions, it runs their pending actions
 * and hides the glow if it is visible; without actions, the glow is left as it is.
 */
package alnovio;

class StopEffectsAction implements Executable {
    final PlayerChip owner;

    StopEffectsAction(final PlayerChip chip) {
        this.owner = chip;
    }

    public void execute() {
        if (this.owner.actions != null) {
            this.owner.actions.runPendingActions();
            if (this.owner.glow != null && this.owner.glow.isVisible()) {
                this.owner.glow.setVisible(false);
            }

        }
    }
}
