/*
 * Button action that asks the player object to rejoin a tour. It takes no parameters from the
 * config and returns false.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class RejoinTourAction extends ButtonStyle {


    final ProtocolAction protocolAction;

    RejoinTourAction(ProtocolAction action) {
        this.protocolAction = action;
    }

    @Override
    protected boolean execute() {
        TelletiaPokerApplication.getInstance().getPlayer().rejoinTour();
        return false;
    }
}
