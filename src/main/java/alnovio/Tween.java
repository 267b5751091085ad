package alnovio;

/**
 * A scene2d action built by {@link TweenFactory} for the card and chat animations. Every
 * implementation is a {@link com.badlogic.gdx.scenes.scene2d.Action} subclass, so a Tween can be
 * added to an actor or to a sequence or parallel tween as it is.
 */
public interface Tween {
}
