/*
 * Calls onPressed on touch-down and onReleased on touch-up within the actor's bounds.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public abstract class TapListener extends InputListener
{
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		Actor target = event.getListenerActor();
		// Only upper bounds are checked on press.
		if (!(x > target.getWidth() || y > target.getHeight()))
		{
			onPressed();
		}

		// Returning true makes touchUp reach this listener.
		return true;
	}


	public void onPressed()
	{
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		Actor target = event.getListenerActor();
		// Releasing outside the bounds skips onReleased.
		if (!(x < 0 || y < 0 || x > target.getWidth() || y > target.getHeight()))
		{
			onReleased();
		}
	}
	public abstract void onReleased();

}
