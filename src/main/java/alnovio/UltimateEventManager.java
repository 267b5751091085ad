package alnovio;

/**
 * The Ultimate Hold'em stage controller: it puts the bottom bar on the ULTIMATE_BARS stage and
 * switches the bar's buttons when the server says which buttons the player may press
 * (ULTIMATE_GAME_BUTTONS). Ultimate has no Hold'em action panel, so getPanel is null.
 */
public class UltimateEventManager extends EventManager {

	private BottomBar bottomBar;

	@Override
	protected void createPanel() {
		bottomBar = new BottomBar(BottomBarMode.INVISIBLE);
		root.addPanel(bottomBar);
	}

	@Override
	public ActionPanel getPanel() {
		return null;
	}

	@Override
	protected GameScreenGroup getStage() {
		return GameAudio.INSTANCE.getStage(StageId.ULTIMATE_BARS_STAGE);
	}

	@Override
	protected void registerEvents(EventBus bus) {
		super.registerEvents(bus);
		bus.register(MessageCode.ULTIMATE_GAME_BUTTONS);
	}

	@Override
	protected void onEvent(MessageKind type, BaseMessage message) {
		super.onEvent(type, message);
		if (message instanceof UltimateGameButtons) {
			bottomBar.setMode(modeOf(((UltimateGameButtons) message).gameButtons));
		}
	}

	/**
	 * The GameButtons bitmask names one set of buttons: bit 0 the bet (clear, deal), bit 1 the
	 * pre-flop choice (check, pot size, 4x ante), bit 2 check or raise 2x, bit 3 fold or call 1x,
	 * bit 4 the end of the hand (change bet, new hand), in the order of BottomBarMode. The lowest
	 * set bit wins; no bit hides the bar.
	 */
	static BottomBarMode modeOf(int gameButtons) {
		BottomBarMode[] modes = BottomBarMode.values();
		for (int i = 1; i < modes.length; i++) {
			if ((gameButtons & (1 << (i - 1))) != 0) {
				return modes[i];
			}
		}
		return BottomBarMode.INVISIBLE;
	}

	public BottomBar getBottomBar() {
		return bottomBar;
	}
}
