/*
 * Click handler for the offer dialog's second button: it sets the model's hasCloseButton flag,
 * passes the second button item to handleButtonClick, then dismisses the dialog.
 */
package alnovio;

import android.view.View;

class ProOfferSecondaryListener implements View.OnClickListener {
    final ProOfferDialog owner;

    ProOfferSecondaryListener(ProOfferDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.model.hasCloseButton = true;
        if (this.owner.model.autoClose && this.owner.model.tag == null) {
            String analyticsTitle = this.owner.model.title != null ? this.owner.model.title : this.owner.model.text;
        }
        this.owner.handleButtonClick(this.owner.model.getSecondButton());
        this.owner.dismiss();
    }
}
