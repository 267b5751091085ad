package alnovio;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

/**
 * Builds the small scene2d effects the seats use: a pulse (the actor grows and shrinks back
 * around its centre a number of times) and an alpha change.
 */
public final class EffectFactory {

	private static final float PULSE_SCALE = 1.2f;

	private EffectFactory() {
	}

	/**
	 * A pulse of the actor, repeated count times; each grow and each shrink takes duration
	 * seconds. The actor's origin is moved to its centre so it pulses in place.
	 */
	public static RepeatAction createPulse(Actor target, int count, float duration) {
		target.setOrigin(target.getWidth() / 2, target.getHeight() / 2);
		return Actions.repeat(count, Actions.sequence(
				Actions.scaleTo(PULSE_SCALE, PULSE_SCALE, duration),
				Actions.scaleTo(1f, 1f, duration)));
	}

	/** Sets the actor's alpha to the value at once. */
	public static AlphaAction createAlpha(float alpha) {
		return Actions.alpha(alpha);
	}
}
