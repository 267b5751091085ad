/*
 * Switches the buy-in dialog between normal and fast speed when a radio button is checked. It
 * clears the selection, stores the speed string, sizes the slider to that speed's list, and moves
 * the progress to the saved or the initial position.
 */
package alnovio;

import android.widget.RadioGroup;

import com.telletia.dragonplaypoker.R;

import java.util.List;

class SpeedRadioListener implements RadioGroup.OnCheckedChangeListener {

    final BuyInSliderDialog dialog;
    SpeedRadioListener(BuyInSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        dialog.resetSelection();

        // An id other than the two speed buttons leaves currentSpeed as it was.
        switch (i) {
            case R.id.radio_normal:
                dialog.currentSpeed = "NORMAL_SPEED";
                break;
            case R.id.radio_speed:
                dialog.currentSpeed = "FAST_SPEED";
                break;
        }

        // play selected speed noise
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.navigator);

        // Tour mode reads tourLists and every other mode reads tableLists. Both are keyed by the
        // speed string.
        if (dialog.mode != SliderMode.TOUR_SLIDER) {

            // The max is the last list index: a list of 5 entries gives max 4 and positions 0 to
            // 4. A missing list gives max 1.
            dialog.amountSlider.setMax(
                dialog.tableLists.get(dialog.currentSpeed) != null
                    ? ((List) dialog.tableLists.get(dialog.currentSpeed)).size() - 1
                    : 1
            );
        } else {

            dialog.amountSlider.setMax(
                dialog.tourLists.get(dialog.currentSpeed) != null
                    ? ((List) dialog.tourLists.get(dialog.currentSpeed)).size() - 1
                    : 1
            );
        }

        // -1 means no stored index for this mode, fall back to the default
        if (dialog.speedPositions[dialog.currentSpeedIndex()] == -1) {
            // Tour mode starts at the initial tour index; every other mode starts at the initial
            // room index.
            dialog.setProgressTo(dialog.mode == SliderMode.TOUR_SLIDER ? dialog.sliderData.initialTourIndex : dialog.sliderData.initialRoomIndex);
        } else {
            dialog.setProgressTo(dialog.speedPositions[dialog.currentSpeedIndex()]);
        }
    }
}
