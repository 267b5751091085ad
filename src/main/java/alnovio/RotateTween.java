package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;

/** Turns the actor to a rotation in degrees ({@link TweenFactory#rotateTo}). */
public class RotateTween extends RotateToAction implements Tween {
}
