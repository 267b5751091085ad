/*
 * Listener that animateRemoveChips puts on a chip's close animation. When the animation is
 * released, it detaches the old view, drops it from the controller's list and creates a fresh view
 * showing the new amount.
 */
package alnovio;

class ChipRemoveListener implements TextEventListener {
    final PotController owner;
    final ChipView chip;
    final long amount;
    final PokerTable player;

    ChipRemoveListener(PotController potController, ChipView view, long amount, PokerTable player) {
        this.owner = potController;
        this.chip = view;
        this.amount = amount;
        this.player = player;
    }

    @Override
    public void onTap(String text) {
    }

    @Override
    public void onRelease(String text) {
        this.chip.remove();
        this.owner.players.remove(this.chip);
        this.owner.createPlayerChips(this.amount, this.player);
    }

    @Override
    public void onDrag(String text, float val) {
    }
}
