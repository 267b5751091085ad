package alnovio;

/**
 * What a screen fragment asks of the menu around it while it is shown: the top bar and the
 * bottom bar.
 */
public class LogicOptions {

	public boolean showTopBar;
	public boolean showBottomBar;
}
