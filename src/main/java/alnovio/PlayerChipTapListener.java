/*
 * Handles taps on a player chip. On press, if the parent table's action panel is showing, it is
 * hidden; otherwise the player's profile opens through the application's current player. Release
 * does nothing.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class PlayerChipTapListener extends TapListener {
    final PlayerChip owner;


    PlayerChipTapListener(final PlayerChip chip) {
        this.owner = chip;
    }

    public void onReleased() {
    }

    public void onPressed() {
        // The parent is cast to PokerTable; a chip with no parent ignores the press.
        PokerTable table = (PokerTable) this.owner.getParent();
        if (table != null) {
            ActionPanel actions = table.getActionPanel();
            if (actions != null && actions.isShowing()) {
                table.hideActions();
            } else {
                TelletiaPokerApplication.getInstance().getPlayer().openProfile(this.owner.player.getPlayerId(), true);
            }
        }
    }
}
