/*
 * Gives the virtual good with the stored id to the owner's player id, through the application's
 * current player. PlayerChip.initGift queues it on the gift view when a default id is configured.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class DefaultGoodGiftAction implements Executable {
    final PlayerChip owner;
    final int virtualGoodId;

    DefaultGoodGiftAction(final PlayerChip chip, final int goodId) {
        this.owner = chip;
        this.virtualGoodId = goodId;
    }

    public void execute() {
        TelletiaPokerApplication.getInstance().getPlayer().giveVirtualGood(this.virtualGoodId, this.owner.player.getPlayerId());
    }
}
