/*
 * Final step of a pot collection, run after the chips' moves and a 0.4 s delay. It sets the pot to
 * its new amount, plays the second pot sound, and detaches the player chip views still on the
 * stage, reporting them.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;

class PotAnimationRunnable implements Runnable {
    final PotController owner;
    final PotType potId;
    final PotEntry potAmount;
    final PotEntry[] potAmounts;

    PotAnimationRunnable(PotController potController, PotType potType, PotEntry entry, PotEntry[] entries) {
        this.owner = potController;
        this.potId = potType;
        this.potAmount = entry;
        this.potAmounts = entries;
    }

    @Override
    public void run() {
        this.owner.distributePot(this.potId, this.potAmount, this.potAmounts);
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.pot_2);
        this.owner.removeFinishedPlayers();
    }
}
