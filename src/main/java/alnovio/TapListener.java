package alnovio;

/**
 * Callbacks fire only for points within the actor's width and height. touchDown returns true
 * regardless.
 */
public abstract class TapListener extends TouchListener
{
	@Override
	public final boolean touchDown(TouchEvent event, float x, float y, int pointer, int button)
	{
		SceneActor target = event.getListenerActor();
		if (!(x > target.getWidth() || y > target.getHeight()))
		{
			onPressed();
		}

		return true;
	}


	public void onPressed()
	{
	}

	@Override
	public final void touchUp(TouchEvent event, float x, float y, int pointer, int button)
	{
		SceneActor target = event.getListenerActor();
		if (!(x > target.getWidth() || y > target.getHeight()))
		{
			onReleased();
		}
	}
	/**
	 * Also called directly, without a touch, by AnimatedGroup.fireChildTriggers.
	 */
	public abstract void onReleased();

}
