/*
 * Runs the source item's action stored under the dialog's action key, then dismisses, so the
 * action executes while the dialog is still showing.
 */
package alnovio;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

    final BaseOfferDialog dialog;
    final OfferItem source;
    DialogCloseClickListener(BaseOfferDialog dialog, OfferItem source) {
        this.dialog = dialog;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        source.actions.get(dialog.actionKey).execute();
        dialog.dismiss();
    }
}
