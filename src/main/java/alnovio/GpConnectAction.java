/*
 * Button action that starts a sign-in through SocialLoginManager with a login request wrapping the
 * ProtocolAction's shared connect callback. It does nothing unless the screen, cast to
 * BaseActivity, is alive and focused. When the user is already signed in, the login is sent only
 * while feature flag 3 is off.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

class GpConnectAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final PopupContext screen;

    GpConnectAction(ProtocolAction action, PopupContext screen) {
        protocolAction = action;
        this.screen = screen;
    }

    @Override
    protected boolean execute() {
        // The screen must be a BaseActivity, or this cast throws before anything is sent.
        if (((BaseActivity) screen).isAliveAndFocusedNow()) {
            FacebookSessionRequest request = FacebookRequests.login(protocolAction.getOrCreateCallback((BaseActivity) screen));
            SocialLoginManager manager = SocialLoginManager.getInstance();
            if (SocialLoginManager.isSignedIn()) {
                if (!FeatureFlags.isEnabled(3)) {
                    manager.loginWithCallback((FacebookSession) request);
                }
            } else {
                manager.loginWithCallback(request);
            }
        }

        return false;
    }
}
