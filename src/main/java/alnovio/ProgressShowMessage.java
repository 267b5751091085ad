package alnovio;

/**
 * SM_PROGRESS_SHOW_NEEDED: show the general progress dialog with a text (null = default text)
 * and a callback run when the user cancels it.
 */
public class ProgressShowMessage extends BaseMessage {

	private final String text;
	private final Runnable callback;

	public ProgressShowMessage(String text, Runnable callback) {
		super(StateMachineMessageType.SM_PROGRESS_SHOW_NEEDED);
		this.text = text;
		this.callback = callback;
	}

	public String getText() {
		return text;
	}

	public Runnable getCallback() {
		return callback;
	}
}
