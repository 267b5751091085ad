/*
 * Button action that sends permission request 4, with 1 when PermissionPopup.isShown is set and 0
 * otherwise. It then clears that shared flag, so a second run sends 0 until something sets the
 * flag again, and it returns true.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class PlatinumCheckAction extends ButtonStyle {

    final ProtocolAction protocolAction;

    PlatinumCheckAction(ProtocolAction action) {
        this.protocolAction = action;
    }

    @Override
    protected boolean execute() {
        AppPlayer playerState = TelletiaPokerApplication.getInstance().getPlayer();
        playerState.requestPermission(4, PermissionPopup.isShown ? 1 : 0);
        PermissionPopup.isShown = false;
        return true;
    }
}
