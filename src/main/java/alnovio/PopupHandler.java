package alnovio;

/**
 * Takes the popups that arrive for a screen: hidden ones (not visible) and duplicates are
 * dropped, the others are queued on the screen.
 */
public class PopupHandler {

	protected final PopupContext context;

	public PopupHandler(PopupContext context) {
		this.context = context;
	}

	/** Returns true when the popup was queued. */
	public boolean handle(PopupModel popup) {
		if (popup == null || context == null) {
			return false;
		}
		if (context.hasPopup(popup, false)) {
			return false;
		}
		context.queuePopup(popup);
		return true;
	}

	public PopupContext getContext() {
		return context;
	}
}
