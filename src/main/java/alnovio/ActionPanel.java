package alnovio;

/**
 * The table's action panel on the SCREEN stage (fold, check, call, bet and raise). Work that needs
 * the panel built waits for it through runWhenReady; isShowing tells whether it is on screen.
 */
public abstract class ActionPanel extends AnimatedGroup {

	/** Runs the task now if the panel is built, otherwise once it is. */
	public void runWhenReady(Executable task) {
		runOrQueue(task);
	}

	public boolean isShowing() {
		return isVisible();
	}

	/** Takes the panel off screen. */
	public void hidePanel() {
		setVisible(false);
	}

	/** Back to its first state, with nothing chosen. */
	public void reset() {
		hidePanel();
	}

	private boolean shownBeforeHide;

	/** Takes the panel off screen for a while; show puts it back as it was. */
	public void hide() {
		shownBeforeHide = isVisible();
		setVisible(false);
	}

	/** Shows the panel again if it was showing when hide was called. */
	public void show() {
		setVisible(shownBeforeHide);
	}
}
