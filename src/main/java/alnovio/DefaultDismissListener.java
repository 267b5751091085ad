package alnovio;

/**
 * Dismiss listener of a popup shown by a BaseScreenController: runs the popup's owner action
 * when it closes without a choice, removes the popup from the queue and shows the next one.
 */
public class DefaultDismissListener extends PopupDismissHandler {

	public DefaultDismissListener(BaseScreenController controller, PopupModel popup) {
		super(controller, popup);
	}
}
