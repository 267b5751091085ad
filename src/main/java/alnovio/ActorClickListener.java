package alnovio;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A libGDX click listener for table actors whose subclasses only need to know that a click
 * happened: every click goes to onClick. (ClickAction is the server-configured button action, a
 * different thing.)
 */
public abstract class ActorClickListener extends ClickListener {

	@Override
	public void clicked(InputEvent event, float x, float y) {
		onClick();
	}

	/** Runs on each click; AnimatedGroup.fireChildTriggers also calls clicked(null, 0, 0). */
	public abstract void onClick();
}
