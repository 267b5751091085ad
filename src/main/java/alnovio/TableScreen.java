package alnovio;

/**
 * The table screen as the table code sees it: whether the user is joining the table, and for
 * Ultimate Hold'em the bet chosen before the deal (amount, bet type, bet ratio) with the controls
 * and bar that choose it.
 */
public interface TableScreen {

	/** True while the user is still joining this table. */
	boolean isJoining();

	/** The amount of the bet chosen for the next hand. */
	long getBetAmount();

	/** The type of the bet chosen for the next hand. */
	int getBetType();

	/** The bet controls, whose selected button is cleared with null. */
	BetSelector getBetControls();

	/** The bet bar, whose selected button is cleared with null. */
	BetSelector getBetBar();

	/** The bottom bar button that opened the bet controls. */
	void setBetButton(ActionButton button);

	/** The share of the balance the bet controls start at. */
	void setBetRatio(float ratio);

	void showBetControls();
}
