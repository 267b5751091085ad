package alnovio;

/**
 * Where a host's navigation is: the current and previous screen ids, and a pending target.
 */
public class NavigationState {

	public int currentScreenId;
	public int previousScreenId;
	public int pendingScreenId;

	public void moveTo(int screenId) {
		previousScreenId = currentScreenId;
		currentScreenId = screenId;
		if (pendingScreenId == screenId) {
			pendingScreenId = 0;
		}
	}
}
