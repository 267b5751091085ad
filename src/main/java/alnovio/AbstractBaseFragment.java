package alnovio;

/**
 * Base of the menu's content and bar fragments: a screen mode (the screen id it shows), back-key
 * handling (handleBack) and cleanup when the menu clears its fragment stack.
 */
public abstract class AbstractBaseFragment extends BaseFragment {

	public void setMode(int mode) {
	}

	/** The fragment became visible (or was re-shown) in the given mode. */
	public void onVisibilityChanged(int newMode, boolean resend) {
		setMode(newMode);
	}

	@Override
	protected void onBackPressed(GameEvent event) {
		handleBack(event);
	}

	protected void handleBack(GameEvent event) {
	}

	/** Releases what the fragment holds when the menu removes it. */
	public void cleanup() {
		FragmentLogic logic = getLogic();
		if (logic != null) {
			logic.release();
		}
	}
}
