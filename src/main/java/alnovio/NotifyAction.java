/*
 * Button action that shows the configured Message through the application's player state. The
 * second argument is the inverse of async, so a config with Async=true passes false.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

class NotifyAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final String message;
    final boolean async;

    NotifyAction(ProtocolAction protocolAction1, String message1, boolean async1) {
        protocolAction = protocolAction1;
        message = message1;
        async = async1;
    }

    @Override
    protected boolean execute() {
        BaseApplication.getInstance().getPlayerState().showMessage(message, !async);
        return false;
    }
}
