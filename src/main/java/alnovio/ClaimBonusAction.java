/*
 * Button action that claims one bonus through the player object. ProtocolAction passes the
 * configured BonusId, which defaults to 0, and an id of zero or less sends nothing.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class ClaimBonusAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final int bonusId;

    ClaimBonusAction(ProtocolAction action, int bonusId1) {
        protocolAction = action;
        bonusId = bonusId1;
    }

    @Override
    protected boolean execute() {
        if (bonusId > 0) {
            TelletiaPokerApplication.getInstance().getPlayer().claimBonus(bonusId);
        }
        return false;
    }
}
