/*
 * Handles a close button by sending a back press to the host, except on one screen.
 */
package alnovio;

class CloseScreenAction extends ActionHandler {

    final ButtonAction button;
    final ScreenHost activity;

    CloseScreenAction(ButtonAction button, ScreenHost activity) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    protected boolean execute() {
        // When the host reports screen id 15 the back press is skipped, so the action does nothing
        // there.
        if (activity.getScreenId() != 15) {
            activity.onBackPressed();
        }
        return false;
    }
}
