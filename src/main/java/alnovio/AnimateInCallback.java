package alnovio;

/**
 * Animates the title, then hands on to DelayRunnable to show the badge.
 */
class AnimateInCallback implements Executable {
    final CongratulationsPopup owner;

    AnimateInCallback(CongratulationsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        nc delay = createDelay();
        owner.runAnimation(owner.titleText, delay);
    }

    private nc createDelay() {
        return mp.a(new DelayRunnable(this));
    }
}
