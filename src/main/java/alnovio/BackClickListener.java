/*
 * Turns a click on its view into a call to the dialog's onBackPressed, as the back key would.
 */
package alnovio;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BuyInSliderDialog dialog;
    BackClickListener(BuyInSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onBackPressed();
    }
}
