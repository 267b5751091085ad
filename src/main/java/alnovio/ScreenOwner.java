package alnovio;

/**
 * Something shown inside a screen (a fragment, a panel) that can name the screen hosting it.
 */
public interface ScreenOwner {

	ScreenHost getScreenHost();
}
