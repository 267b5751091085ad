package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Listener placed on each player's chip view while a pot is collected. Every release adds that
 * chip's move into the pot to one shared parallel action. Only the release of the view at the end
 * of the controller's list then starts the whole animation.
 */
class PotAnimationListener implements TextEventListener {
    final PotController owner;
    final ParallelAction sequence;
    final PotType potId;
    final ChipView chip;
    final PotEntry potAmount;
    final PotEntry[] potAmounts;

    PotAnimationListener(PotController potController, ParallelAction move, PotType potType, ChipView view, PotEntry entry, PotEntry[] entries) {
        this.owner = potController;
        this.sequence = move;
        this.potId = potType;
        this.chip = view;
        this.potAmount = entry;
        this.potAmounts = entries;
    }

    @Override
    public void onDrag(String text, float val) {
    }

    @Override
    public void onTap(String text) {
    }

    @Override
    public void onRelease(String text) {
        // The move is wrapped in a run action, so it begins only when the shared parallel action
        // is played, not at release time.
        this.sequence.addAction(Actions.run(new PotSettleRunnable(this)));
        Logger.log("sysout", new Object[]{"playersChips SIZE = : " + owner.players.size()});
        boolean finished = this.owner.players.indexOf(this.chip) == this.owner.players.size() - 1;
        if (finished) {
            this.owner.playPotAnimation(this.potId, this.potAmount, this.sequence, this.potAmounts);
        }
    }
}
