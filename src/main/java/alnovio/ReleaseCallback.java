/*
 * Closes the congratulations popup when the popup itself is clicked.
 */
package alnovio;

class ReleaseCallback extends ActorClickListener {
    final AnimateRunnable owner;

    ReleaseCallback(AnimateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.owner.close();
    }
}
