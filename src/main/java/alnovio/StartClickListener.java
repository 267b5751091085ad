package alnovio;

import android.view.View;

import com.telletia.dragonplaypoker.R;

class StartClickListener implements View.OnClickListener {

    final SliderDialog dialog;
    StartClickListener(SliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // play button selection noise
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.navigator);

        // Confirmed before dismiss, so the choice is stored while the dialog is still showing.
        dialog.confirmSelection();
        dialog.dismiss();
    }
}
