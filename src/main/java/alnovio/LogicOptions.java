package alnovio;

/**
 * What a screen fragment asks of the menu around it while it is shown: the top bar (with its
 * close button) and the bottom bar.
 */
public class LogicOptions {

	public boolean showTopBar;
	public boolean showBottomBar;
	/** The close button of the top bar. */
	public boolean showCloseButton;
	/** Set by a fragment that must stay alive while other screens are shown (the top bar). */
	public boolean keepAlive;
}
