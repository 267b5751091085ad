package alnovio;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The Hold'em table screen: one GameScreenGroup per Hold'em StageId, drawn in that order (the
 * table, the seats and cards over it, then the screen controls and the overlays), all sharing one
 * Batch from the RenderFactory. Building it registers the stages with GameAudio.initStages, which
 * creates the Hold'em managers (protocol, seats, players, pots, community cards, action panel).
 * The header bar (buy chips and sound buttons, from the top bar's atlas) goes on the screen stage.
 */
public class HoldemTableScreen extends GameScreen implements TableScreen {

	private static final StageId[] STAGES = { StageId.TABLE_STAGE, StageId.GAME_STAGE, StageId.SCREEN_STAGE,
			StageId.SHOP_STAGE, StageId.LEAGUE_MAP_STAGE, StageId.OPENING_STAGE, StageId.PRELOADER_STAGE };

	public HoldemTableScreen() {
		super(GameVariant.HOLDEM);
		createStages(STAGES);
		headerBar = createHeaderBar();
		GameAudio.INSTANCE.getStage(StageId.SCREEN_STAGE).addActor(headerBar);
	}

	/** The top bar's buttons; each places itself along the top edge once built. */
	private static Group createHeaderBar() {
		SkinWrapper atlas = AssetManager.getInstance().getSkin("topbar/top_bar.atlas");
		Group bar = new Group();
		bar.addActor(new BuyChipsButton(atlas));
		bar.addActor(new TopBarChipButton(atlas));
		bar.addActor(new SoundButton(atlas));
		return bar;
	}

	@Override
	public void render(float delta) {
		// the table manager's own animations (seats flying in, gifts flying) advance each frame
		TableManager manager = GameAudio.INSTANCE.getTournamentManager();
		if (manager != null) {
			manager.clearAnimations();
		}
		super.render(delta);
	}

	/** Hold'em has no bet chosen before the deal (an Ultimate Hold'em control). */
	@Override
	public long getBetAmount() {
		return 0;
	}

	@Override
	public int getBetType() {
		return 0;
	}

	@Override
	public BetSelector getBetControls() {
		return null;
	}

	@Override
	public BetSelector getBetBar() {
		return null;
	}

	@Override
	public void setBetButton(ActionButton button) {
	}

	@Override
	public void setBetRatio(float ratio) {
	}

	@Override
	public void showBetControls() {
	}
}
