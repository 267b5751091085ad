package alnovio;

/**
 * A popup put together in code: set its texts and buttons, then hand it to a screen's showPopup.
 */
public class PopupBuilder extends PopupModel {

	public PopupBuilder() {
		super();
	}

	public PopupModel build() {
		return this;
	}
}
