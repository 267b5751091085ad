package alnovio;

import android.widget.SeekBar;

import com.telletia.dragonplaypoker.R;

class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {

    final SliderDialog dialog;

    SliderChangeListener(SliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dialog.onSliderTouched();
    }

    /**
     * Runs for user drags and programmatic progress changes alike, so the sound plays for both.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // play scroll-ticker noise
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.join);

        dialog.updateValueViews(progress);
        // Uses dialog.lastIndex as it stands before updateSelection runs with the new progress.
        dialog.refreshLabels(dialog.lastIndex);
        dialog.updateSelection(progress);
    }
}
