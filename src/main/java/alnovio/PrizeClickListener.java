/*
 * Handles a click on one round's buy-in button. If the round's chip or diamond fee exceeds the
 * balances the dialog last read, it opens the payment screen. Otherwise it sends a seat request
 * for the round's table category through the host activity's state manager and closes the dialog.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;

/* package */class PrizeClickListener implements View.OnClickListener {

    final ShootoutTourDialog owner;
    private int rowIndex = 0;

    public PrizeClickListener(ShootoutTourDialog owner, int rowIndex) {
        this.owner = owner;
        this.rowIndex = rowIndex;
    }

    @Override
    public void onClick(View v) {
        // prizes is null after dismiss, and the index must still exist in the current list, so a
        // stale click does nothing.
        if (owner.prizes != null && owner.prizes.size() > rowIndex) {
            TournamentInfo ti = owner.prizes.get(rowIndex);
            int listID = ti.tableCategory;
            if ((ti.entryFeeAmount > owner.chipBalance) || (ti.diamondsEntryFeeAmount > owner.diamondBalance)) {
                owner.openPaymentScreen( ti );
            }
            else {
                FindSeatRequest findSeat = FindSeatRequest.build(listID, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL);
                RoomConfig cfg = RoomFactory.create(ListCode.NORMAL, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL, GameCategory.fromValue(owner.tourType, GameType.TOUR),
                        listID);

                ((DPBaseMenuActivity)owner.hostActivity).getStateManager().sendRequest(findSeat, cfg);
                owner.dismiss();

            }
        }
    }
}
