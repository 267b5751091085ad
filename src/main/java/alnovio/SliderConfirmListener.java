/*
 * Handles the confirm button of the buy-in slider dialog: it plays a click sound, then branches on
 * the slider's mode. Picking a table with enough balance records the slider position for the
 * current speed and switches the dialog to buy-in mode. Buy-in mode, and tournament modes 1 and 4
 * when the entry amount is covered, go through confirmSelection. That method checks the balance,
 * then sends either a buy-in from the table or a seat request from the menu, and dismisses the
 * dialog. Each branch opens the payment screen when the balance falls short.
 */
package alnovio;

import android.view.View;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;

class SliderConfirmListener implements View.OnClickListener {

    final BuyInSliderDialog slider;

    SliderConfirmListener(BuyInSliderDialog c) {
        slider = c;
    }

    public void onClick(View v) {
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.navigator);
        switch (slider.mode) {
            case BUY_IN:
                confirmSelection();
                break;

            case PICK_A_TABLE:
                // Example: a tier minimum of 1000 with a balance of 800 skips this block and opens
                // the payment screen.
                if (slider.tier.minAmount <= slider.balance) {
                    if (slider.currentSpeed == "NORMAL_SPEED") {
                        // The NORMAL_SPEED branch sets the slot after the current speed index to
                        // -1 and the FAST_SPEED branch sets the slot before it; then the current
                        // slot takes the slider's progress and the whole array is stored under
                        // SliderPosition.
                        slider.speedPositions[slider.currentSpeedIndex() + 1] = -1;
                    }
                    if (slider.currentSpeed == "FAST_SPEED") {
                        slider.speedPositions[slider.currentSpeedIndex() - 1] = -1;
                    }
                    slider.speedPositions[slider.currentSpeedIndex()] = slider.amountSlider.getProgress();
                    TelletiaPokerApplication.putData("SliderPosition", slider.speedPositions);
                    // Switching to BUY_IN before showBuyInMode means the next confirm goes through
                    // confirmSelection.
                    slider.setMode(SliderMode.BUY_IN);
                    slider.showBuyInMode();
                    break;
                }
                slider.openPaymentScreen();
                break;

            case TOUR_SLIDER:
                // Only tour modes 1 and 4 take the tournament path. Any other mode goes
                // straight to the purchase screen.
                if ((slider.tourMode == 1) || (slider.tourMode == 4)) {
                    // The tour selection is refreshed before its amount is compared with the
                    // balance.
                    slider.updateTourSelection();
                    if (slider.tourSettings.amount > slider.balance) {
                        slider.openPaymentScreen();
                    } else {
                        confirmSelection();
                    }
                    break;
                }
                slider.openPaymentScreen();
                break;
        }
    }

    private void confirmSelection() {
        TelletiaPokerApplication app = TelletiaPokerApplication.getInstance();
        // Example: selecting 5000 with a balance of 4000 opens the payment screen and sends
        // nothing.
        if (slider.selectedAmount > slider.balance) {
            Logger.debug("SLIDER", "startPurchaseScreen()");
            slider.openPaymentScreen();
        } else {
            // The auto-buy checkbox is saved as the string true or false before either request
            // path runs.
            PreferenceStore.INSTANCE.putString("NewSliderCheckboxState", Boolean.toString(slider.autoBuyChecked));
            if (slider.fromTable) {
                Logger.debug("SLIDER", "Slider InGame calling sendGameActionBuyIn ");
                // A game pace other than NORMAL or RUSH sends nothing, but the timer is still
                // stopped and the dialog dismissed.
                switch (slider.buyInInfo.gamePace) {
                    case NORMAL:
                        // NORMAL and RUSH use different sendGameActionBuyIn overloads with the
                        // amount and name in opposite order; RUSH also sends the id, purchase
                        // category and pace.
                        app.getPlayer().sendGameActionBuyIn(slider.selectedAmount, slider.buyInInfo.name, slider.autoBuyChecked);
                        break;

                    case RUSH:
                        app.getPlayer().sendGameActionBuyIn(slider.buyInInfo.name, slider.selectedAmount, slider.autoBuyChecked, slider.buyInInfo.id, slider.buyInInfo.purchaseCategory, slider.buyInInfo.gamePace);
                        break;
                }
                LoginTimer.getInstance().stopTimer();
                slider.dismiss();
            } else {
                // Tour modes 1 and 4 join a tournament by tourId. Any other mode searches for
                // a cash-table seat using the tier.
                if ((slider.tourMode == 1) || (slider.tourMode == 4)) {
                    int tourId = slider.tourSettings.tourId;
                    // The tournament request is paired with a room config built from the tour's
                    // table type and a category derived from tourMode.
                    FindSeatRequest tour = FindSeatRequest.build(tourId, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL);
                    RoomConfig room = RoomFactory.create(slider.tourSettings.tableType, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL, GameCategory.fromValue(slider.tourMode, GameType.TOUR), tourId);
                    ((DPBaseMenuActivity) slider.activity).getStateManager().sendRequest(tour, room);
                } else {
                    Logger.debug("SLIDER", "Slider not in Game calling createFindASitMessage");
                    // The cash request is kept on the slider as seatRequest; it carries the tier's
                    // seat count, table type and tour rule along with the chosen amount and
                    // auto-buy flag.
                    slider.seatRequest = FindSeatRequest.build(slider.tier.seatCount, slider.selectedAmount, slider.autoBuyChecked, slider.tier.tableType, GameStyle.TEXAS_HOLDEM, GameType.CASH, GamePace.NORMAL, false, slider.tier.tourRule);
                    ((DPBaseMenuActivity) slider.activity).getStateManager().sendRequest(slider.seatRequest);
                }
                // Slider positions are saved only outside BUY_IN mode, in the same way as the
                // PICK_A_TABLE branch: the current slot takes the progress and the neighbouring
                // slot for the speed is set to -1.
                if (slider.mode != SliderMode.BUY_IN) {
                    slider.speedPositions[slider.currentSpeedIndex()] = slider.amountSlider.getProgress();
                    if (slider.currentSpeed == "NORMAL_SPEED") {
                        slider.speedPositions[slider.currentSpeedIndex() + 1] = -1;
                    }
                    if (slider.currentSpeed == "FAST_SPEED") {
                        slider.speedPositions[slider.currentSpeedIndex() - 1] = -1;
                    }
                    TelletiaPokerApplication.putData("SliderPosition", slider.speedPositions);
                }
                slider.dismiss();
            }
        }
    }
}
