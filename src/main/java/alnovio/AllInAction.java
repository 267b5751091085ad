/*
 * Plays the all-in sound, then makes the owner's all-in effect repeat and calls clearCurrent on
 * it; PlayerChip.showAllIn sets it as the effect's callback.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;

class AllInAction implements Executable {
    final PlayerChip owner;

    AllInAction(final PlayerChip chip) {
        this.owner = chip;
    }

    public void execute() {
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.all_in);
        this.owner.allInAnim.setRepeat(true);
        this.owner.allInAnim.clearCurrent();
    }
}
