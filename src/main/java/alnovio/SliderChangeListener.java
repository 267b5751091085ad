/*
 * Reacts to the dialog's amount slider. Touching it calls onCountdownFinish on the dialog, and
 * each progress change plays a tick sound and then updates the thumb offset, the theme and the
 * selection.
 */
package alnovio;

import android.widget.SeekBar;

import com.telletia.dragonplaypoker.R;

class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {

    final BuyInSliderDialog dialog;

    SliderChangeListener(BuyInSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Runs as soon as a drag begins, before any progress change.
        dialog.onCountdownFinish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // play scroll-ticker noise
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.join);

        dialog.updateThumbOffset(progress);
        // Uses dialog.selectedAmount as it stands before onSliderChanged runs with the new progress.
        dialog.updateTheme(dialog.selectedAmount);
        dialog.onSliderChanged(progress);
    }
}
