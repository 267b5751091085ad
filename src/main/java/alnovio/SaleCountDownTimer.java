/*
 * Drives the sale countdown of LimitedTimeSaleDialog. Each tick writes the formatted time left
 * into the dialog's counter view, and the finish callback hands control to onCountdownFinished.
 */
package alnovio;

import android.os.CountDownTimer;

class SaleCountDownTimer extends CountDownTimer {

    final LimitedTimeSaleDialog dialog;
    SaleCountDownTimer(LimitedTimeSaleDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long l) {
        String counterText = AppUtil.formatDuration(l);
        dialog.counterValueView.setText(counterText);
    }

    @Override
    public void onFinish() {
        dialog.onCountdownFinished();
    }
}
