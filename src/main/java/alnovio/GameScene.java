package alnovio;

/**
 * The panels a screen controller puts on its stage (its root). refreshAccount redraws the panels
 * that show account data (balance, level) when new account info arrives.
 */
public class GameScene {

	private final GameScreenGroup stage;

	public GameScene(GameScreenGroup stage) {
		this.stage = stage;
	}

	public void addPanel(AnimatedGroup panel) {
		if (stage != null) {
			stage.addActor(panel);
		}
	}

	/** Refreshes every Refreshable panel on the stage. */
	public void refreshAccount() {
		if (stage != null) {
			for (com.badlogic.gdx.scenes.scene2d.Actor actor : stage.getActors()) {
				if (actor instanceof Refreshable) {
					((Refreshable) actor).refresh();
				}
			}
		}
	}
}
