package alnovio;

/**
 * One step of the table's UI work (showing the buy-in dialog...) run in turn by the UiTaskQueue.
 */
public interface UiTask {
	void perform();
}
