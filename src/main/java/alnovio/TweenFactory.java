package alnovio;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;

/**
 * Static builders for the {@link Tween} actions, the same as the matching
 * {@link com.badlogic.gdx.scenes.scene2d.actions.Actions} methods. The tweens are not pooled, so
 * a caller may keep one (HoleCardsView keeps its fade to remove it later).
 */
public final class TweenFactory {

	private TweenFactory() {
	}

	/** Fades the actor's alpha to 0 over the duration. */
	public static FadeTween fadeOut(float duration) {
		FadeTween tween = new FadeTween();
		tween.setAlpha(0f);
		tween.setDuration(duration);
		return tween;
	}

	/** Moves the actor to (x, y) over the duration. */
	public static MoveTween moveTo(float x, float y, float duration) {
		MoveTween tween = new MoveTween();
		tween.setPosition(x, y);
		tween.setDuration(duration);
		return tween;
	}

	/** Moves the actor by (x, y) over the duration, eased by the interpolation (linear if null). */
	public static Tween moveBy(float x, float y, float duration, Interpolation interpolation) {
		MoveByTween tween = new MoveByTween();
		tween.setAmount(x, y);
		tween.setDuration(duration);
		tween.setInterpolation(interpolation);
		return tween;
	}

	/** Turns the actor to the rotation in degrees over the duration. */
	public static RotateTween rotateTo(float rotation, float duration) {
		RotateTween tween = new RotateTween();
		tween.setRotation(rotation);
		tween.setDuration(duration);
		return tween;
	}

	/** Turns the actor by the amount in degrees over the duration. */
	public static Tween rotateBy(float amount, float duration) {
		RotateByTween tween = new RotateByTween();
		tween.setAmount(amount);
		tween.setDuration(duration);
		return tween;
	}

	/** Waits for the duration. */
	public static Tween delay(float duration) {
		DelayTween tween = new DelayTween();
		tween.setDuration(duration);
		return tween;
	}

	/** Runs the runnable once. */
	public static RunTween run(Runnable runnable) {
		RunTween tween = new RunTween();
		tween.setRunnable(runnable);
		return tween;
	}

	/** Runs the tweens one after another; with none, an empty sequence to fill later. */
	public static SequenceTween sequence(Tween... tweens) {
		SequenceTween sequence = new SequenceTween();
		for (Tween tween : tweens) {
			sequence.addAction((Action) tween);
		}
		return sequence;
	}

	/** Runs the tweens at the same time. */
	public static ParallelTween parallel(Tween... tweens) {
		ParallelTween parallel = new ParallelTween();
		for (Tween tween : tweens) {
			parallel.addAction((Action) tween);
		}
		return parallel;
	}

	/** Relative move, from {@link #moveBy}. */
	public static class MoveByTween extends MoveByAction implements Tween {
	}

	/** Relative turn, from {@link #rotateBy}. */
	public static class RotateByTween extends RotateByAction implements Tween {
	}

	/** A pause, from {@link #delay}. */
	public static class DelayTween extends DelayAction implements Tween {
	}
}
