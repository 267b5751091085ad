package alnovio;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Card flips: the actor narrows to nothing on the x axis and widens back, so it looks turned over.
 * The action given runs at the narrow point, where the face shown can be swapped unseen.
 */
public final class FlipAnimator {

	private FlipAnimator() {
	}

	/**
	 * A flip of the target, turned over the given number of times; each half (narrowing or
	 * widening) takes duration seconds. atHalf (may be null) runs at the first narrow point; the
	 * easing (linear if null) shapes each half. Add the result to the target.
	 */
	public static Tween flip(Actor target, int turns, float duration, Action atHalf, Interpolation easing) {
		float scaleX = target.getScaleX();
		float scaleY = target.getScaleY();
		SequenceTween flip = new SequenceTween();
		for (int i = 0; i < Math.max(1, turns); i++) {
			flip.addAction(Actions.scaleTo(0f, scaleY, duration, easing));
			if (i == 0 && atHalf != null) {
				flip.addAction(atHalf);
			}
			flip.addAction(Actions.scaleTo(scaleX, scaleY, duration, easing));
		}
		return flip;
	}
}
