/*
 * Button action that hands the Facebook connect flow to its ProtocolAction with post-action code
 * 6. dispatchPostActions maps that code to postOpenGraph, which publishes the configured Open
 * Graph data or first refreshes the account for the publish permission.
 */
package alnovio;

class FbOpenGraphPostAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final boolean fbConnectPopupNeeded;
    final PopupContext screen;


    FbOpenGraphPostAction(ProtocolAction action, boolean fbConnectPopupNeeded1, PopupContext screen1) {
        protocolAction = action;
        fbConnectPopupNeeded = fbConnectPopupNeeded1;
        screen = screen1;
    }

    @Override
    protected boolean execute() {
        protocolAction.connectFacebookOrPrompt(fbConnectPopupNeeded, screen, 6);
        return false;
    }
}
