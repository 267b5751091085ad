package alnovio;

class ChipStartCallback implements Executable {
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
        GameAudio.INSTANCE.getTracer().stop("StartHand");
        GameAudio.INSTANCE.getTracer().stop("PlayersAction_" + this.chip.createListener() + "_" + this.chip.getAmount());
        GameAudio.INSTANCE.getTracer().stop("AddPlayerChips");
        this.chip.runPendingActions();
    }
}
