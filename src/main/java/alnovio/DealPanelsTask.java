package alnovio;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * Runs on the render thread and refreshes the elements of every non-null stage panel.
 */
class DealPanelsTask implements Runnable
{
	final GameProtocolManager owner;

	DealPanelsTask( GameProtocolManager owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		HashMap<StageId, GameStage> panels = GameAudio.INSTANCE.getStages();
		for( StageId key: panels.keySet())
		{
			GameStage panel = panels.get(key);
			if( panel != null)
			{		
				Array<Actor> elements = panel.getElements();
				owner.dispatchPanelMessages( elements );
			}
		}
	}
}
