package alnovio;

/**
 * What the menu's bottom bar offers the screens around it: the free gold button turned on and off
 * (the timed bonus), the side panel that the menu activity shows on the tournament lobby, and the
 * bar's name for logs.
 */
public interface BottomMenuContract {

	/** Greys the free gold button and turns it off. */
	void disableButton();

	/** Turns the free gold button back on and clears the grey. */
	void enableButton();

	void showSidePanel();

	void hideSidePanel();

	String getName();
}
