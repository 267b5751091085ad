package alnovio;

/**
 * The game screen while the Ultimate Hold'em bet is chosen: it shows or hides its bet panel.
 */
public interface BetScreen {

	void setBetPanelVisible(boolean visible);
}
