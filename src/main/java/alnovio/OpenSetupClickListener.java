package alnovio;

import android.view.View;

import com.telletia.dragonplaypoker.R;

/**
 * Plays the navigator sound, then calls toggleAutoBuy on the dialog.
 */
class OpenSetupClickListener implements View.OnClickListener {

    final BuyInSliderDialog dialog;

    OpenSetupClickListener(BuyInSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // play button selection noise
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.navigator);

        dialog.toggleAutoBuy();
    }
}
