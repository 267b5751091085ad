package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

/** Fades the actor's alpha to a target value ({@link TweenFactory#fadeOut}). */
public class FadeTween extends AlphaAction implements Tween {
}
