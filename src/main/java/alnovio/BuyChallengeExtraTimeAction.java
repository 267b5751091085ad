/*
 * Button action that asks the player object to buy extra time for one challenge. It skips the
 * request when the id is -1, the value ProtocolAction uses when the config has no Id key.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class BuyChallengeExtraTimeAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final int challengeId;

    BuyChallengeExtraTimeAction(ProtocolAction action, int id) {
        protocolAction = action;
        challengeId = id;
    }

    @Override
    protected boolean execute() {
        if (challengeId != -1) {
            TelletiaPokerApplication.getInstance().getPlayer().buyChallengeExtraTime(challengeId);
        }
        return false;
    }
}
