package alnovio;

/**
 * The view state in which a ButtonState shows its second bitmap.
 */
public enum ButtonStateType {
	PRESSED(android.R.attr.state_pressed),
	SELECTED(android.R.attr.state_selected);

	private final int stateAttr;

	ButtonStateType(int stateAttr) {
		this.stateAttr = stateAttr;
	}

	/** The android state attribute of this state. */
	public int getStateAttr() {
		return stateAttr;
	}
}
