/*
 * Lets a release on the indication atlas end the banner early by calling finish; taps and drags
 * are ignored.
 */
package alnovio;

class IndicationListener implements TextEventListener {
    final IndicationLayer owner;

    IndicationListener(IndicationLayer owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(String tag) {
    }

    @Override
    public void onRelease(String tag) {
        owner.animation.finish();
    }

    @Override
    public void onDrag(String tag, float value) {
    }
}
