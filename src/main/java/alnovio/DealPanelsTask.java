package alnovio;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * Runs on the render thread and refreshes the elements of every non-null stage panel, then the
 * table's seats from the table data.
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
		// Then the table itself is shown from the new data: its seats, bets, pots and cards
		// (refreshTable releases the "TableData" block onTableData opened).
		TableManager table = GameAudio.INSTANCE.getTournamentManager();
		GameState tableData = owner.getTableData();
		if( table instanceof BaseTableController && tableData != null )
		{
			((BaseTableController)table).refreshTable( tableData );
		}
	}
}
