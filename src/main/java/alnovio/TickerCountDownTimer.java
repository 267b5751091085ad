package alnovio;

import android.os.CountDownTimer;

/**
 * Shows the remaining time on the buy button. When time runs out it clicks that button itself.
 */
class TickerCountDownTimer extends CountDownTimer {

    final BuyInSliderDialog dialog;
    TickerCountDownTimer(BuyInSliderDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String time = dialog.formatTime(millisUntilFinished);

        dialog.buyButton.textView.setText(BuyInSliderDialog.buyInButtonText + " " + time);
        // Refits and resizes on every tick because the label length changes with the time string.
        TextViewUtils.autoSizeText(dialog.buyButton.textView);
        dialog.buyButton.setTextHeight(dialog.buyButton.getHeight());
    }

    @Override
    public void onFinish() {
        // Expiry acts exactly like the user pressing the buy button.
        dialog.buyButton.performClick();
    }
}
