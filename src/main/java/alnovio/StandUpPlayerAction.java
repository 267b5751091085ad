/*
 * Button action that tells the player object to stand the player up, reading nothing from the
 * config.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class StandUpPlayerAction extends ButtonStyle {

    final ProtocolAction protocolAction;

    StandUpPlayerAction(ProtocolAction action) {
        protocolAction = action;
    }

    @Override
    protected boolean execute() {
        TelletiaPokerApplication.getInstance().getPlayer().standUpPlayer();
        return false;
    }
}
