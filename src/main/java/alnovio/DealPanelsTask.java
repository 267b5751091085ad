package alnovio;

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
		HashMap<StageType, StagePanel> panels = GameAudio.INSTANCE.getPanels();
		for( StageType key: panels.keySet())
		{
			StagePanel panel = panels.get(key);
			if( panel != null)
			{		
				ElementList<SceneElement> elements = panel.getElements();
				owner.dispatchPanelMessages( elements );
			}
		}
	}
}
