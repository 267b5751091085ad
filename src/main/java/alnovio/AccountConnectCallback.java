/*
 * Login listener that a ProtocolAction creates once and reuses for account connects. On success it
 * passes the received session state to the activity it was built with. On failure or a cancelled
 * account switch it only logs.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

class AccountConnectCallback implements LoginListener {

    final ProtocolAction protocolAction;
    final BaseActivity activity;

    AccountConnectCallback(ProtocolAction action, BaseActivity activity1) {
        protocolAction = action;
        activity = activity1;
    }

    @Override
    public void onSuccess(FacebookSession session, SessionState state) {
        Logger.logInfo(this, "Connect Action - onAccountManagerSuccess()");
        // The activity stored at construction receives the state.
        // ProtocolAction.getOrCreateCallback returns its first instance whatever activity it is
        // later given, so this stays the first activity.
        activity.onSessionStateReceived(state);
    }

    @Override
    public void onFailure(FacebookSession session, ButtonAction button, String errorMsg) {
        Logger.logInfo(this, "Connect Action - onAccountManagerFailure()");
    }

    @Override
    public void onSwitchAccountSuccess(FacebookSession session, SessionState state) {
    }

    @Override
    public void onSwitchAccountCanceled(FacebookSession session) {
        Logger.logInfo(this, "Connect Action - onSwitchAccountCanceled");
    }
}
