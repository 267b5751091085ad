package alnovio;

import android.view.View;

class InappCollectClickListener implements View.OnClickListener {

    final InappBonusDialog dialog;
    InappCollectClickListener(InappBonusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.handleAction(dialog.getModel().getFirstButton());

        // The field starts null and the dialog only ever clears it. Play gets whatever it holds
        // at click time.
        SoundItem subscriptionResult = dialog.subscription;
        SoundManager.INSTANCE.play(subscriptionResult);
    }
}
