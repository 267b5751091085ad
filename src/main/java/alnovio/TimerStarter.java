/*
 * Posted to the UI thread by scheduleCountdown; it builds a countdown with one-second ticks,
 * stores it on the view so it can be cancelled, and starts it.
 */
package alnovio;

class TimerStarter implements Runnable {
    final ChallengeBar view;
    final long millis;

    TimerStarter(ChallengeBar view, long millis) {
        this.view = view;
        this.millis = millis;
    }

    @Override
    public void run() {
        view.countDownTimer = new ExtraTimeCountdown(this, millis, 1000);
        view.countDownTimer.start();
    }
}
