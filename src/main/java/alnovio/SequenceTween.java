package alnovio;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/** Runs its tweens one after another ({@link TweenFactory#sequence}). */
public class SequenceTween extends SequenceAction implements Tween {

	/** Appends a tween; every Tween is an Action. */
	public void addAction(Tween tween) {
		addAction((Action) tween);
	}

	/**
	 * Appends a run tween. A RunTween is both an Action and a Tween, so without this overload
	 * the call would match addAction(Action) and addAction(Tween) equally.
	 */
	public void addAction(RunTween tween) {
		addAction((Action) tween);
	}
}
