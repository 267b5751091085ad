package alnovio;

/**
 * Takes the popups that arrive for a screen: hidden ones (not visible) and duplicates are
 * dropped, the others are queued on the screen.
 */
public class PopupHandler {

	public PopupHandler(PopupContext context) {
	}
}
