package alnovio;

import com.telletia.infra.application.BaseApplication;

/**
 * The Ultimate Hold'em table screen (the player against the dealer, a SINGLE_PLAYER table of style
 * ULTIMATE): one GameScreenGroup per Ultimate StageId, drawn in that order (background, table,
 * cards, then the bottom bar), all sharing one Batch from the RenderFactory. Building it registers
 * the stages with GameAudio.initStages, which creates the Ultimate managers (UltimateEventManager
 * with the BottomBar, UltimateTableManager, UltimateGameManager).
 *
 * It is also the bet screen of the bottom bar's buttons: the bet dealt (Deal, New Hand) is the
 * table's ante (its TableBigBlind) until the bet controls (Change Bet) set it to their ratio of
 * the player's balance, taken at each deal so that it stays within the balance; clearing the bet
 * controls (Clear) puts it back to the ante.
 */
public class UltimateTableScreen extends GameScreen implements TableScreen, BetScreen {

	private static final StageId[] STAGES = { StageId.ULTIMATE_BG_STAGE, StageId.ULTIMATE_TABLE_STAGE,
			StageId.ULTIMATE_CARDS_STAGE, StageId.ULTIMATE_BARS_STAGE };

	private final BetRow betControls = new BetRow();
	private final BetRow betBar = new BetRow();
	private ActionButton betButton;
	private float betRatio;
	/** Whether a bet is chosen on the bet controls; while none is, the ante is dealt. */
	private boolean betChosen;
	private boolean betPanelVisible;

	public UltimateTableScreen() {
		super(GameVariant.ULTIMATE);
		createStages(STAGES);
	}

	/** The bet chosen on the bet controls (the bet ratio of the balance, never under the ante), else the table's ante. */
	@Override
	public long getBetAmount() {
		long balance = BaseApplication.getInstance().getStringTable().getBalance();
		return betChosen ? Math.max(getAnte(), (long) (balance * betRatio)) : getAnte();
	}

	/** The table's ante (its TableBigBlind), or 0 before the table data. */
	private long getAnte() {
		TableManager manager = GameAudio.INSTANCE.getTournamentManager();
		GameState table = manager != null ? manager.getTableData() : null;
		return table != null ? table.tableBigBlindAmount : 0;
	}

	/** One kind of bet (0): the ante with its equal blind. */
	@Override
	public int getBetType() {
		return 0;
	}

	@Override
	public BetSelector getBetControls() {
		return betControls;
	}

	@Override
	public BetSelector getBetBar() {
		return betBar;
	}

	@Override
	public void setBetButton(ActionButton button) {
		betButton = button;
	}

	@Override
	public void setBetRatio(float ratio) {
		betRatio = ratio;
	}

	/**
	 * The bet controls open at the bet ratio of the player's balance, and the bottom bar shows the
	 * bet buttons (clear, deal).
	 */
	@Override
	public void showBetControls() {
		betChosen = true;
		betControls.setSelected(betButton);
		EventManager events = GameAudio.INSTANCE.getEventManager();
		if (events instanceof UltimateEventManager) {
			((UltimateEventManager) events).getBottomBar().setMode(BottomBarMode.BET_MODE);
		}
	}

	@Override
	public void setBetPanelVisible(boolean visible) {
		betPanelVisible = visible;
	}

	public boolean isBetPanelVisible() {
		return betPanelVisible;
	}

	/** A row of bet buttons; clearing the selection (null) drops the chosen bet. */
	private final class BetRow implements BetSelector {
		private ActionButton selected;

		@Override
		public void setSelected(ActionButton button) {
			selected = button;
			if (selected == null) {
				betChosen = false;
			}
		}
	}
}
