package alnovio;

import android.view.View;

import com.telletia.dragonplaypoker.R;

/**
 * Plays the navigator sound, then calls openSetup on the dialog.
 */
class OpenSetupClickListener implements View.OnClickListener {

    final SliderDialog dialog;

    OpenSetupClickListener(SliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // play button selection noise
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.navigator);

        dialog.openSetup();
    }
}
