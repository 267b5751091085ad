package alnovio;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Lets the Tween Engine move scene2d actors. SeatAnimator registers it for Actor; the seat
 * fly-in tweens type POSITION (x and y).
 */
public class ActorTweenAccessor implements TweenAccessor<Actor> {

	/** x and y of the actor. */
	public static final int POSITION = 1;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		default:
			return -1;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION:
			target.setPosition(newValues[0], newValues[1]);
			break;
		default:
			break;
		}
	}
}
