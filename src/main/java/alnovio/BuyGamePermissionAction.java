/*
 * Button action that sends a permission request to the player object with the fixed arguments 4
 * and 1. It reads nothing from the config and returns false.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class BuyGamePermissionAction extends ButtonStyle {


    final ProtocolAction protocolAction;

    BuyGamePermissionAction(ProtocolAction action) {
        protocolAction = action;
    }

    @Override
    protected boolean execute() {
        TelletiaPokerApplication.getInstance().getPlayer().requestPermission(4, 1);
        return false;
    }
}
