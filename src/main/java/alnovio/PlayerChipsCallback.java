/*
 * Deferred step for an existing chip view whose amount has changed. It first arms the listener
 * that replaces the view with one showing the new amount, then starts the close animation that
 * fires that listener.
 */
package alnovio;

class PlayerChipsCallback implements Executable {
    final PotController owner;
    final long amount;
    final ChipView chip;
    final PokerTable player;

    PlayerChipsCallback(PotController potController, long amount, ChipView chipView, PokerTable player) {
        this.owner = potController;
        this.amount = amount;
        this.chip = chipView;
        this.player = player;
    }

    @Override
    public void execute() {
        this.owner.animateRemoveChips(this.amount, this.chip, this.player);
        this.chip.runCloseAnimations();
    }
}
