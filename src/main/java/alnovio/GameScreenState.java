package alnovio;

/**
 * What the menu screens still have to show in this session, kept by the session state
 * (BalanceManager.getScreenState): the daily bonus popup until it is shown or forbidden.
 */
public class GameScreenState {

	/** Whether the daily bonus popup is still to be shown (cleared for guests). */
	public boolean showDailyBonus = true;
}
