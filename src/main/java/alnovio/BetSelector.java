package alnovio;

/**
 * A row of Ultimate Hold'em bet buttons of which one at a time is selected.
 */
public interface BetSelector {

	/** Selects the button; null clears the selection. */
	void setSelected(ActionButton button);
}
