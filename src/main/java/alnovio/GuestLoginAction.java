/*
 * Button action that starts a guest login through SocialLoginManager. The request carries a
 * GuestLoginCallback pointing back to this action, and that callback later reads the screen field
 * to deliver the session state.
 */
package alnovio;

class GuestLoginAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final PopupContext screen;

    GuestLoginAction(ProtocolAction action, PopupContext screen1) {
        protocolAction = action;
        screen = screen1;
    }

    @Override
    protected boolean execute() {
        FacebookSessionRequest request = FacebookRequests.guestLogin(new GuestLoginCallback(this));
        SocialLoginManager manager = SocialLoginManager.getInstance();
        manager.loginWithCallback(request);
        return false;
    }
}
