package alnovio;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The libGDX screen that shows a game (a Hold'em or an Ultimate table). GameAudio.initStages
 * keeps it and reads its configuration to build the managers of the screen's variant.
 */
public abstract class GameScreen implements Screen {

	private final Config config;
	/** The bar along the table's top edge; a challenge bar hides it while shown. Null if none. */
	protected Actor headerBar;

	protected GameScreen(GameVariant variant) {
		this.config = new Config(variant);
	}

	public Config getConfig() {
		return config;
	}

	public Actor getHeaderBar() {
		return headerBar;
	}

	/** What a game screen was opened with. */
	public static class Config {
		private final GameVariant variant;

		public Config(GameVariant variant) {
			this.variant = variant;
		}

		public GameVariant getVariant() {
			return variant;
		}
	}
}
