package alnovio;

/**
 * The table shown by a GameTableScreen: it is active while its TABLE stage exists and is active.
 */
public class GameTable {

	public boolean isActive() {
		GameScreenGroup stage = GameAudio.INSTANCE.getStage(StageId.TABLE_STAGE);
		return stage != null && stage.isActive();
	}
}
