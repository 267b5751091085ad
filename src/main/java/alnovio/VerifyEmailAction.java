/*
 * Button action that asks the application's player state to show the email verification view. It
 * carries no parameters.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

class VerifyEmailAction extends ButtonStyle {

    final ProtocolAction protocolAction;

    VerifyEmailAction(ProtocolAction action) {
        protocolAction = action;
    }

    @Override
    protected boolean execute() {
        BaseApplication.getInstance().getPlayerState().showVerifyEmail();
        return false;
    }
}
