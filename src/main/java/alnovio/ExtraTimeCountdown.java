/*
 * Drives the view's timer label: each tick records the remaining milliseconds and redraws the
 * formatted time. The finish shows zero and calls onCountdownFinished, which chooses the extra-time step.
 */
package alnovio;

import android.os.CountDownTimer;

class ExtraTimeCountdown extends CountDownTimer {
    final TimerStarter starter;

    ExtraTimeCountdown(TimerStarter starter, long millis, long interval) {
        super(millis, interval);
        this.starter = starter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        starter.view.timeLeftMillis = millisUntilFinished;
        String newTime = AppUtil.formatDuration(millisUntilFinished);
        starter.view.showTimeLeft(newTime);
    }

    @Override
    public void onFinish() {
        starter.view.timeLeftMillis = 0l;
        String newTime = AppUtil.formatDuration(0l);
        starter.view.showTimeLeft(newTime);
        starter.view.onCountdownFinished();
    }
}
