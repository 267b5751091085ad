/*
 * After the badge scales in, makes a click on the popup close it.
 */
package alnovio;

class AnimateRunnable implements Runnable {
    final CongratulationsPopup owner;

    AnimateRunnable(CongratulationsPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.addListener(new ReleaseCallback(this));
    }
}
