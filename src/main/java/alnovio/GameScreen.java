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
	private boolean leagueMapVisible;
	private boolean mapMode;

	protected GameScreen(GameVariant variant) {
		this.config = new Config(variant);
	}

	public Config getConfig() {
		return config;
	}

	public Actor getHeaderBar() {
		return headerBar;
	}

	/**
	 * Set when the league map is opened on this screen: whether the game view was already shown
	 * (the map opened over the table) or not (opened from the menus).
	 */
	public void setLeagueMapVisible(boolean visible) {
		leagueMapVisible = visible;
	}

	public boolean isLeagueMapVisible() {
		return leagueMapVisible;
	}

	/** Map mode: the screen shows the league map alone, not the table. */
	public void setMapMode(boolean mapMode) {
		this.mapMode = mapMode;
	}

	public boolean isMapMode() {
		return mapMode;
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
