package alnovio;

import android.view.View;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * Handles the confirm click of BuyInSliderDialog. What happens depends on the dialog's current
 * mode.
 */
class SliderConfirmListener implements View.OnClickListener {

    final BuyInSliderDialog slider;

    SliderConfirmListener(BuyInSliderDialog c) {
        slider = c;
    }

    public void onClick(View v) {
        // The sound plays on every click, before any branch, including the ones that end in the
        // purchase screen.
        GameAudio.INSTANCE.getPlayer().play(R.raw.navigator);
        switch (slider.mode) {
            case BUY_IN:
                confirmSelection();
                break;

            case PICK_A_TABLE:
                // If the balance covers the tier minimum (an equal balance counts), the position
                // is saved and the dialog switches to BUY_IN instead of closing. Otherwise the
                // purchase screen opens.
                if (slider.tier.minAmount <= slider.balance) {
                    // Resets one neighbouring entry to -1: index+1 for normal speed, index-1 for
                    // fast speed. The current index then gets the seek bar progress.
                    if (slider.speed == "NORMAL_SPEED") {
                        slider.sliderPositions[slider.getSliderIndex() + 1] = -1;
                    }
                    if (slider.speed == "FAST_SPEED") {
                        slider.sliderPositions[slider.getSliderIndex() - 1] = -1;
                    }
                    slider.sliderPositions[slider.getSliderIndex()] = slider.seekBar.getProgress();
                    // The whole array is persisted under "SliderPosition".
                    TelletiaPokerApplication.storeValue("SliderPosition", slider.sliderPositions);
                    slider.switchMode(SliderMode.BUY_IN);
                    slider.refreshViews();
                    break;
                }
                slider.startPurchaseScreen();
                break;

            case TOUR_SLIDER:
                // Only categories 1 and 4 take the tournament path. Any other category goes
                // straight to the purchase screen.
                if ((slider.categoryId == 1) || (slider.categoryId == 4)) {
                    slider.updateTourSelection();
                    // This runs after updateTourSelection, so the check uses the refreshed
                    // tourSettings. An amount equal to the balance is allowed.
                    if (slider.tourSettings.amount > slider.balance) {
                        slider.startPurchaseScreen();
                    } else {
                        confirmSelection();
                    }
                    break;
                }
                slider.startPurchaseScreen();
                break;
        }
    }

    /**
     * Opens the purchase screen if the buy-in exceeds the balance. Otherwise it stores the
     * checkbox state, sends the join or seat request and dismisses the dialog.
     */
    private void confirmSelection() {
        TelletiaPokerApplication app = TelletiaPokerApplication.getInstance();
        if (slider.buyInAmount > slider.balance) {
            Logger.debug("SLIDER", "startPurchaseScreen()");
            slider.startPurchaseScreen();
        } else {
            // Stored as the string "true" or "false".
            PreferenceStore.INSTANCE.putString("NewSliderCheckboxState", Boolean.toString(slider.checkboxState));
            if (slider.inGame) {
                Logger.debug("SLIDER", "Slider InGame calling sendGameActionBuyIn ");
                // A tourRule other than NORMAL or RUSH sends nothing, but the timer is still
                // stopped and the dialog dismissed.
                switch (slider.gameSettings.tourRule) {
                    case NORMAL:
                        app.getPlayer().sendGameActionBuyIn(slider.buyInAmount, slider.gameSettings.name, slider.checkboxState);
                        break;

                    case RUSH:
                        app.getPlayer().sendGameActionBuyIn(slider.gameSettings.name, slider.buyInAmount, slider.checkboxState, slider.gameSettings.tourId, slider.gameSettings.count, slider.gameSettings.tourRule);
                        break;
                }
                LoginTimer.getInstance().stopTimer();
                slider.dismiss();
            } else {
                // Categories 1 and 4 join a tournament by tourId. Any other category searches for
                // a cash-table seat using the tier.
                if ((slider.categoryId == 1) || (slider.categoryId == 4)) {
                    int tourId = slider.tourSettings.tourId;
                    FindSeatRequest tour = FindSeatRequest.build(tourId, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL);
                    RoomConfig room = RoomFactory.create(slider.tourSettings.tableType, GameStyle.TEXAS_HOLDEM, GameType.TOUR, GamePace.NORMAL, GameCategory.fromValue(slider.categoryId, GameType.TOUR), tourId);
                    ((DPBaseMenuActivity) slider.activity).getStateManager().sendRequest(tour, room);
                } else {
                    Logger.debug("SLIDER", "Slider not in Game calling createFindASitMessage");
                    slider.findSeatRequest = FindSeatRequest.build(slider.tier.seatCount, slider.buyInAmount, slider.checkboxState, slider.tier.tableType, GameStyle.TEXAS_HOLDEM, GameType.CASH, GamePace.NORMAL, false, slider.tier.tourRule);
                    ((DPBaseMenuActivity) slider.activity).getStateManager().sendRequest(slider.findSeatRequest);
                }
                // BUY_IN mode saves no position here. Other modes write the current index first
                // and then reset the neighbour.
                if (slider.mode != SliderMode.BUY_IN) {
                    slider.sliderPositions[slider.getSliderIndex()] = slider.seekBar.getProgress();
                    if (slider.speed == "NORMAL_SPEED") {
                        slider.sliderPositions[slider.getSliderIndex() + 1] = -1;
                    }
                    if (slider.speed == "FAST_SPEED") {
                        slider.sliderPositions[slider.getSliderIndex() - 1] = -1;
                    }
                    TelletiaPokerApplication.storeValue("SliderPosition", slider.sliderPositions);
                }
                slider.dismiss();
            }
        }
    }
}
