/*
 * Slides tables for a rush transition. The new table view starts one stage-width to the right. The
 * old view moves left by that width while the new one moves to x 0, both over 0.5 s. When the new
 * view arrives, ReturnSeatRunnable swaps it in.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class MoveToSeatCallback implements Executable {
	final TableSeatsController owner;
	final TableLogoView stage;

	MoveToSeatCallback(TableSeatsController tableSeatsController, TableLogoView newTable) {
		owner = tableSeatsController;
		stage = newTable;
	}

	@Override
	public void execute() {
		stage.setPosition(owner.tableStage.getWidth(), 0);
		MoveToAction moveOutAction = Actions.moveTo(-owner.tableStage.getWidth(), 0, 0.5f);		
		MoveToAction moveIntAction = Actions.moveTo(0, 0, 0.5f);
		owner.tableStage.addAction(moveOutAction);
		stage.addAction(Actions.sequence(moveIntAction, Actions.run(new ReturnSeatRunnable(this))));
	}
}
