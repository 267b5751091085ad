package alnovio;

import android.view.View;

class InappCollectClickListener implements View.OnClickListener {

    final InappBonusDialog dialog;
    InappCollectClickListener(InappBonusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.handleAction(dialog.getModel().getAction());

        // The field starts null and the dialog only ever clears it. Release gets whatever it holds
        // at click time.
        Subscription subscriptionResult = dialog.subscription;
        SubscriptionManager.INSTANCE.release(subscriptionResult);
    }
}
