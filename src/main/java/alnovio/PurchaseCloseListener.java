/*
 * Handles taps on the purchase dialog's close image. Only when the clicked view is that image does
 * it dismiss the dialog, notify a hosting PaymentActivity, and clear the dialog's event registry.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.activities.payments.PaymentActivity;

class PurchaseCloseListener implements View.OnClickListener {
    final PurchaseDialog owner;

    PurchaseCloseListener(PurchaseDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (v == this.owner.closeButton) {
            this.owner.dismiss();
            if ((this.owner.activity instanceof PaymentActivity)) {
                ((PaymentActivity) this.owner.activity).onPurchaseDialogClosed();
            }
            this.owner.eventRegistry.clear();
        }
    }
}
