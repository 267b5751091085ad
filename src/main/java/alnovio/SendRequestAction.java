/*
 * Handles a button action that switches the host to another screen described by a MenuRequest, and
 * always returns false.
 */
package alnovio;

class SendRequestAction extends ActionHandler {
    final ButtonAction button;
    final ScreenHost activity;
    final MenuRequest destination;

    SendRequestAction(ButtonAction button, ScreenHost activity, MenuRequest destination) {
        this.button = button;
        this.activity = activity;
        this.destination = destination;
    }

    @Override
    protected boolean execute() {
        // The screen is chosen by destination.screenDest, the whole request goes along for its
        // purchase fields, and an empty argument array is passed; the built frame replaces the
        // host's current one.
        activity.setScreenTransition(PaymentFragmentFactory.createScreenBuilder(activity, destination.screenDest, destination, new String[0]).build());
        return false;
    }
}
