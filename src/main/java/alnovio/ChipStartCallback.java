package alnovio;

class ChipStartCallback implements ActionCallback {
    final PotController owner;
    final ChipView chip;

    ChipStartCallback(PotController potController, ChipView view) {
        this.owner = potController;
        this.chip = view;
    }

    /**
     * Closes the traces opened for this chip's bet, then runs actions queued on the chip before it
     * was ready.
     */
    @Override
    public void execute() {
        SoundPlayer.INSTANCE.getTracer().stop("StartHand");
        SoundPlayer.INSTANCE.getTracer().stop("PlayersAction_" + this.chip.createListener() + "_" + this.chip.getAmount());
        SoundPlayer.INSTANCE.getTracer().stop("AddPlayerChips");
        this.chip.runPendingActions();
    }
}
