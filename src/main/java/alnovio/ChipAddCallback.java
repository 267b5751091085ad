/*
 * Deferred step that adds a player's new chip view to the controller's players list and to its
 * table stage.
 */
package alnovio;

class ChipAddCallback implements Executable {
    final PotController owner;
    final ChipView chip;

    ChipAddCallback(PotController potController, ChipView view) {
        this.owner = potController;
        this.chip = view;
    }

    @Override
    public void execute() {
        this.owner.players.add(this.chip);
        this.owner.stage.addActor(this.chip);
    }
}
