/*
 * Button action that dismisses a challenge through the player object after logging a debug line.
 * An id of -1, the default when the config has no Id key, skips both the log and the request.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class DismissChallengeAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final int challengeId;

    DismissChallengeAction(ProtocolAction action, int id) {
        protocolAction = action;
        challengeId = id;
    }

    @Override
    protected boolean execute() {
        if (challengeId != -1) {
            Logger.logDebug("ChallengeLog", "dismiss sent from removeExtraTimeBar from Action ");
            TelletiaPokerApplication.getInstance().getPlayer().dismissChallenge(challengeId);
        }
        return false;
    }

}
