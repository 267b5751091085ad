/*
 * Routes any click on a top button to its runPendingActions, the subclass's click action.
 */
package alnovio;

class ToggleClickListener extends ActorClickListener {
    final TopButtonBase owner;

    ToggleClickListener(TopButtonBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.runPendingActions();
    }
}
