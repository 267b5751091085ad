package alnovio;

import com.badlogic.gdx.utils.Timer;

/**
 * When the banner finishes, waits durationSeconds, then closes and stops both animations.
 */
class AnimationCallback2 implements DoneListener {
    final IndicationLayer owner;

    AnimationCallback2(IndicationLayer owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        Timer.schedule(new RestartIndicationTask(this), owner.durationSeconds);
    }
}
