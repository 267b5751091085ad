package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/** Moves the actor to a position ({@link TweenFactory#moveTo}). */
public class MoveTween extends MoveToAction implements Tween {
}
