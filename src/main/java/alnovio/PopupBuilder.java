package alnovio;

/**
 * A popup put together in code: set its texts and buttons, then hand it to a screen's showPopup.
 */
public class PopupBuilder extends PopupModel {

	public PopupBuilder() {
		super();
	}

	public PopupBuilder(MessageKind kind) {
		super(kind);
	}

	public PopupBuilder withTexts(String title, String subtitle, String text) {
		setTexts(title, subtitle, text);
		return this;
	}

	public PopupModel build() {
		return this;
	}
}
