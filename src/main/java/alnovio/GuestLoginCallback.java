/*
 * Session listener for a guest login. On success it casts the originating action's screen to
 * BaseActivity and passes it the session state; on failure it does nothing.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

class GuestLoginCallback implements SessionListener {


    final GuestLoginAction guestLogin;

    GuestLoginCallback(GuestLoginAction action) {
        guestLogin = action;
    }

    @Override
    public void onSuccess(FacebookSession session, SessionState state) {
        BaseActivity activity = (BaseActivity) guestLogin.screen;
        activity.onSessionStateReceived(state);

    }

    @Override
    public void onFailure(FacebookSession session, ButtonAction button, String errorMsg) {

    }

}
