package alnovio;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Vector;

/**
 * A libGDX stage registered under a StageId. An inactive stage neither acts nor draws. Stage
 * messages are handed to every top-level actor that takes messages, and the game stage keeps the
 * chat messages shown on the table.
 */
public class GameScreenGroup extends Stage implements GameStage {

	private final StageId stageId;
	private boolean active = true;
	private final Vector<ChatMessage> chatMessages = new Vector<ChatMessage>();

	public GameScreenGroup(StageId stageId, Viewport viewport, Batch batch) {
		super(viewport, batch);
		this.stageId = stageId;
	}

	@Override
	public StageId getStageId() {
		return stageId;
	}

	@Override
	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public void act(float delta) {
		if (active) {
			super.act(delta);
		}
	}

	@Override
	public void draw() {
		if (active) {
			super.draw();
		}
	}

	@Override
	public void dispatch(StageMessage message) {
		for (Actor actor : getActors()) {
			if (actor instanceof TourDialogCallback) {
				((TourDialogCallback) actor).onMessage(message.getKind(), message.getMessage(), message);
			}
		}
	}

	public Vector<ChatMessage> getChatMessages() {
		return chatMessages;
	}

	@Override
	public Array<Actor> getElements() {
		return getActors();
	}

	/** Stops drawing and acting the stage (setActive(false)). */
	public void hide() {
		setActive(false);
	}

	/** Draws and acts the stage again (setActive(true)). */
	public void show() {
		setActive(true);
	}
}
