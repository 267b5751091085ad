package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

/** Runs its tweens at the same time ({@link TweenFactory#parallel}). */
public class ParallelTween extends ParallelAction implements Tween {
}
