package alnovio;

import android.view.View;

import com.telletia.dragonplaypoker.R;

class StartClickListener implements View.OnClickListener {

    final BuyInSliderDialog dialog;
    StartClickListener(BuyInSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // play button selection noise
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.navigator);

        // onExit runs before dismiss, while the dialog is still showing.
        dialog.onExit();
        dialog.dismiss();
    }
}
