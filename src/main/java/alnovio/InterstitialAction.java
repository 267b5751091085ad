/*
 * Button action that registers a new InterstitialListener, tied to this action, with the shared
 * InterstitialManager each time it runs.
 */
package alnovio;

class InterstitialAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    InterstitialAction(ProtocolAction action) {
        protocolAction = action;
    }

    @Override
    protected boolean execute() {
        InterstitialManager.INSTANCE.addListener(new InterstitialListener(this));
        return false;
    }
}
