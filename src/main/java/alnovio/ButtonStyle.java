package alnovio;

/**
 * The action a popup button runs when pressed. Popup actions subclass it and override one hook:
 * execute(), handleAction() or perform(). DEFAULT and OK only close the popup, NONE does nothing;
 * wrap() turns any ActionHandler into a ButtonStyle.
 */
public class ButtonStyle extends ActionHandler {

	/** The plain button: pressing it only closes the popup. */
	public static final ButtonStyle DEFAULT = new ButtonStyle("Default");
	/** The OK button of a default popup: closes it. */
	public static final ButtonStyle OK = new ButtonStyle("Ok");
	/** An action that could not be built: does nothing. */
	public static final ButtonStyle NONE = new ButtonStyle("None");

	private final String name;

	public ButtonStyle() {
		this.name = getClass().getSimpleName();
	}

	private ButtonStyle(String name) {
		this.name = name;
	}

	/** True for DEFAULT, OK and NONE, which carry no action of their own. */
	public boolean isPlain() {
		return this == DEFAULT || this == OK || this == NONE;
	}

	@Override
	protected boolean onAction() {
		return handleAction();
	}

	protected boolean handleAction() {
		return false;
	}

	/** Wraps a handler; null gives DEFAULT and a ButtonStyle is returned as it is. */
	public static ButtonStyle wrap(final ActionHandler handler) {
		if (handler == null) {
			return DEFAULT;
		}
		if (handler instanceof ButtonStyle) {
			return (ButtonStyle) handler;
		}
		return new HandlerStyle(handler);
	}

	@Override
	public String toString() {
		return "ButtonStyle[" + name + "]";
	}

	/** ButtonStyle running a plain ActionHandler. */
	static final class HandlerStyle extends ButtonStyle {
		final ActionHandler handler;

		HandlerStyle(ActionHandler handler) {
			this.handler = handler;
		}

		@Override
		protected boolean execute() {
			return handler.performClick();
		}
	}
}
