/*
 * PlayerChip.initMessageBubble sets this as the message bubble's callback; running it hides the
 * owner's message bubble.
 */
package alnovio;

class ChipBubbleCallback implements Executable {
    final PlayerChip owner;

    ChipBubbleCallback(final PlayerChip chip) {
        this.owner = chip;
    }

    public void execute() {
        this.owner.messageBubble.setVisible(false);
    }
}
