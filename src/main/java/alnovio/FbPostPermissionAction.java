/*
 * Button action that hands the Facebook connect flow to its ProtocolAction with post-action code
 * 5. dispatchPostActions maps that code to refreshFbAccount, which registers a ShareCallback
 * through the share helper for the screen.
 */
package alnovio;

class FbPostPermissionAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final boolean fbConnectPopupNeeded;
    final PopupContext screen;

    FbPostPermissionAction(ProtocolAction action, boolean fbConnectPopupNeeded1, PopupContext screen1) {
        this.protocolAction = action;
        fbConnectPopupNeeded = fbConnectPopupNeeded1;
        screen = screen1;
    }

    @Override
    protected boolean execute() {
        protocolAction.connectFacebookOrPrompt(fbConnectPopupNeeded, screen, 5);
        return false;
    }
}
