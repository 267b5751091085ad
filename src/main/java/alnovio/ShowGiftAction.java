/*
 * Adds the owner's current gift view as a child; PlayerChip.setGift queues it.
 */
package alnovio;

class ShowGiftAction implements Executable {
    final PlayerChip owner;

    ShowGiftAction(final PlayerChip chip) {
        this.owner = chip;
    }

    public void execute() {

        this.owner.addActor(this.owner.gift);
    }
}
