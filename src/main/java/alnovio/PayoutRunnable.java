/*
 * Runs after the combined payout animation when several winners split a pot. It builds one slot
 * per winner, fades the source pot out over 0.4 s, and has each slot fade in and pay its own
 * winner.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class PayoutRunnable implements Runnable {
    final PotController owner;
    final PotType potId;
    final Payout[] payouts;
    final PotData payoutInfo;
    final int index;
    final boolean animate;

    PayoutRunnable(PotController potController, PotType potType, Payout[] winnings, PotData seatInfo, int seatIdx, boolean animate) {
        this.owner = potController;
        this.potId = potType;
        this.payouts = winnings;
        this.payoutInfo = seatInfo;
        this.index = seatIdx;
        this.animate = animate;
    }

    @Override
    public void run() {
        this.owner.createPotSlots(this.potId, this.payouts.length, this.payoutInfo);
        this.owner.potChips[this.potId.getValue()].addAction(Actions.fadeOut(.4f));
        // createPotSlots has just rebuilt sidePots with payouts.length slots, so slot i pays
        // payouts[i] and the two always line up.
        for (int i = 0; i < this.owner.sidePots.size(); i++) {
            ChipPot chipView = this.owner.sidePots.get(i);
            Payout winning = this.payouts[i];
            chipView.addAction(Actions.fadeIn(0.4f));
            chipView.runOrQueue(new PayoutChipCallback(this, chipView, winning));
        }
    }
}
