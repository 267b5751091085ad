/*
 * Queued by show; it calls clearCurrent, which plays the sound and starts the banner.
 */
package alnovio;

class StartIndicationCallback implements Executable {
    final IndicationLayer owner;

    StartIndicationCallback(IndicationLayer owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.clearCurrent();
    }
}
