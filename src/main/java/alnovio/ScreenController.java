package alnovio;

/**
 * Drives one ScreenComponent through its life: show, hide, release.
 */
public abstract class ScreenController {

	protected final ScreenComponent screen;
	private boolean shown = false;

	protected ScreenController(ScreenComponent screen) {
		this.screen = screen;
	}

	public ScreenComponent getScreen() {
		return screen;
	}

	public boolean isShown() {
		return shown;
	}

	public void show() {
		shown = true;
		onShow();
	}

	public void hide() {
		shown = false;
		onHide();
	}

	public void release() {
		hide();
	}

	protected abstract void onShow();

	protected abstract void onHide();
}
