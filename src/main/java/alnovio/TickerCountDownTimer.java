package alnovio;

import android.os.CountDownTimer;

/**
 * Shows the remaining time on the option button. When time runs out it clicks that button itself.
 */
class TickerCountDownTimer extends CountDownTimer {

    final SliderDialog dialog;
    TickerCountDownTimer(SliderDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String time = dialog.formatTime(millisUntilFinished);

        dialog.optionButton.label.setText(SliderDialog.tickerPrefix + " " + time);
        // Refits and resizes on every tick because the label length changes with the time string.
        TextFitter.fitText(dialog.optionButton.label);
        dialog.optionButton.adjustHeight(dialog.optionButton.getHeight());
    }

    @Override
    public void onFinish() {
        // Expiry acts exactly like the user pressing the option button.
        dialog.optionButton.performClick();
    }
}
