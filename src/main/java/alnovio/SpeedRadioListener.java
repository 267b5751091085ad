package alnovio;

import android.widget.RadioGroup;

import com.telletia.dragonplaypoker.R;

import java.util.List;

class SpeedRadioListener implements RadioGroup.OnCheckedChangeListener {

    final SliderDialog dialog;
    SpeedRadioListener(SliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Selection is reset before the new speed is applied.
        dialog.resetSelection();

        // An unlisted id keeps the previous speed.
        switch (i) {
            case R.id.radio_normal:
                dialog.speed = "NORMAL_SPEED";
                break;
            case R.id.radio_speed:
                dialog.speed = "FAST_SPEED";
                break;
        }

        // play selected speed noise
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.navigator);

        // Tour mode reads tourSlots and every other mode reads speedSlots. Both are keyed by the
        // speed string.
        if (dialog.mode != SliderMode.TOUR_SLIDER) {

            // Max is the last slot index, so 5 slots give a max of 4. With no list, max is 1.
            dialog.slider.setMax(
                dialog.speedSlots.get(dialog.speed) != null
                    ? ((List) dialog.speedSlots.get(dialog.speed)).size() - 1
                    : 1
            );
        } else {

            dialog.slider.setMax(
                dialog.tourSlots.get(dialog.speed) != null
                    ? ((List) dialog.tourSlots.get(dialog.speed)).size() - 1
                    : 1
            );
        }

        // -1 means no stored index for this mode, fall back to the default
        if (dialog.savedIndices[dialog.getModeIndex()] == -1) {
            dialog.setIndex(dialog.defaults.index);
        } else {
            dialog.setIndex(dialog.savedIndices[dialog.getModeIndex()]);
        }
    }
}
