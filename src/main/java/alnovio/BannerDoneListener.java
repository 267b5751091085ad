package alnovio;

import com.badlogic.gdx.utils.Timer;

/**
 * When the banner finishes, waits durationSeconds, then closes and stops both animations.
 */
class BannerDoneListener implements DoneListener {
    final IndicationLayer owner;

    BannerDoneListener(IndicationLayer owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        Timer.schedule(new RestartIndicationTask(this), owner.durationSeconds);
    }
}
