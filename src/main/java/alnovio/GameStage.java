package alnovio;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * One of the game's stages as GameAudio stores them; GameScreenGroup is the implementation.
 */
public interface GameStage {

	StageId getStageId();

	void setActive(boolean active);

	void dispatch(StageMessage message);

	/** The stage's top-level actors, which DealPanelsTask walks to refresh panels. */
	Array<Actor> getElements();
}
