package alnovio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/**
 * The libGDX screen that shows a game (a Hold'em or an Ultimate table). GameAudio.initStages
 * keeps it and reads its configuration to build the managers of the screen's variant. Its stages,
 * one GameScreenGroup per StageId, are drawn in their order and all share one Batch from the
 * RenderFactory; the top stage takes a touch first.
 */
public abstract class GameScreen implements Screen {

	private final Config config;
	private final ArrayList<GameScreenGroup> stages = new ArrayList<GameScreenGroup>();
	private final InputMultiplexer input = new InputMultiplexer();
	/** The bar along the table's top edge; a challenge bar hides it while shown. Null if none. */
	protected Actor headerBar;

	protected GameScreen(GameVariant variant) {
		this.config = new Config(variant);
	}

	/** Builds a stage per id and registers them with GameAudio.initStages, which creates the managers. */
	protected void createStages(StageId[] ids) {
		Batch batch = RenderFactory.createBatch();
		ArrayList<GameStage> registered = new ArrayList<GameStage>();
		for (StageId id : ids) {
			GameScreenGroup stage = new GameScreenGroup(id, RenderFactory.createViewport(), batch);
			stages.add(stage);
			registered.add(stage);
			input.addProcessor(0, stage);
		}
		GameAudio.INSTANCE.initStages(registered, this);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		for (GameScreenGroup stage : stages) {
			stage.act(delta);
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
		for (GameScreenGroup stage : stages) {
			stage.getViewport().update(width, height, true);
		}
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(input);
	}

	@Override
	public void hide() {
		if (Gdx.input.getInputProcessor() == input) {
			Gdx.input.setInputProcessor(null);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		for (GameScreenGroup stage : stages) {
			stage.dispose();
		}
	}

	/** The user is joining while the table's manager holds no table data yet. */
	public boolean isJoining() {
		TableManager manager = GameAudio.INSTANCE.getTournamentManager();
		return manager == null || manager.getTableData() == null;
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
	}

	/** Map mode: the screen shows the league map alone, not the table. */
	public void setMapMode(boolean mapMode) {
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
