/*
 * Runs once a new chip view can act. It sends the game manager StartHand, then a PlayersAction
 * event built from the view's createListener value and amount, then AddPlayerChips, and finally
 * runs the view's pending actions.
 */
package alnovio;

class ChipStartCallback implements Executable {
    final PotController owner;
    final ChipView chip;

    ChipStartCallback(PotController potController, ChipView view) {
        this.owner = potController;
        this.chip = view;
    }

    @Override
    public void execute() {
        GameAudio.INSTANCE.getHoldemGameManager().handleEvent("StartHand");
        GameAudio.INSTANCE.getHoldemGameManager().handleEvent("PlayersAction_" + this.chip.createListener() + "_" + this.chip.getAmount());
        GameAudio.INSTANCE.getHoldemGameManager().handleEvent("AddPlayerChips");
        this.chip.runPendingActions();
    }
}
