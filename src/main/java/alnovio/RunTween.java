package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/** Runs a Runnable once when reached ({@link TweenFactory#run}). */
public class RunTween extends RunnableAction implements Tween {
}
