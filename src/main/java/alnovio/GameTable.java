package alnovio;

/**
 * The table shown by a GameTableScreen: it is active while its table stage (TABLE_STAGE, or
 * ULTIMATE_TABLE_STAGE at an Ultimate table) exists and is active.
 */
public class GameTable {

	public boolean isActive() {
		return isActive(StageId.TABLE_STAGE) || isActive(StageId.ULTIMATE_TABLE_STAGE);
	}

	private static boolean isActive(StageId id) {
		GameScreenGroup stage = GameAudio.INSTANCE.getStage(id);
		return stage != null && stage.isActive();
	}
}
