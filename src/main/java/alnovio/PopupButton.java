package alnovio;

import android.graphics.Color;

/**
 * One button of a popup: its text (label), optional colour and images, and the ClickAction it
 * runs. resolveStyle gives the ButtonStyle to run on a screen, createHandler the handler for a
 * ScreenHost. A button without action only closes its popup.
 */
public class PopupButton extends BaseMessage {

	public String text;
	public String label;
	public String textColor;
	public String imageUrl;
	public String pressedImageUrl;
	/** The button images under the names the game popups use (same as imageUrl/pressedImageUrl). */
	public String normalUrl;
	public String pressedUrl;
	public ClickAction action;

	/** A button that only closes the popup. */
	public PopupButton(String text) {
		this((ActionHandler) null, text);
	}

	/** A button running the given handler; null only closes the popup. */
	public PopupButton(ActionHandler handler, String text) {
		this.text = text;
		this.label = text;
		this.action = new ClickAction(ButtonStyle.wrap(handler));
	}

	/** Reads Text (required), TextColor, DefaultImageUrl/PressedImageUrl and the action keys. */
	public PopupButton(ConfigReader reader, String prefix) throws ConfigException {
		text = reader.getString(prefix + "Text", true);
		label = text;
		textColor = reader.getString(prefix + "TextColor", false);
		if (textColor != null) {
			try {
				Color.parseColor(textColor);
			} catch (IllegalArgumentException e) {
				Logger.debug(this, "illegal color:" + textColor);
				textColor = null;
			}
		}
		imageUrl = reader.getString(prefix + "DefaultImageUrl", false);
		if (imageUrl == null) {
			imageUrl = reader.getString(prefix + "ImageUrl", false);
		}
		if (imageUrl != null) {
			pressedImageUrl = reader.getString(prefix + "PressedImageUrl", false, imageUrl);
		}
		normalUrl = imageUrl;
		pressedUrl = pressedImageUrl;
		if (reader.containsKey(prefix + "Action")) {
			action = new ProtocolAction(reader, prefix);
		} else {
			action = new ClickAction(ButtonStyle.DEFAULT);
		}
	}

	/** The style to run when the button is pressed on the given screen; never null. */
	public ButtonStyle resolveStyle(PopupContext context) {
		ButtonStyle style = action != null ? action.createAction(context) : ButtonStyle.DEFAULT;
		return style != null ? style : ButtonStyle.NONE;
	}

	/** The handler to run on the given host; null when the button has no action. */
	public ActionHandler createHandler(ScreenHost host) {
		return action != null ? action.createHandler(host) : null;
	}

	@Override
	public MessageKind getType() {
		return ErrorType.BUTTON;
	}

	@Override
	public void appendDebug(StringBuffer output) {
		output.append("text = ").append(text).append("\n");
		output.append("action = ").append(action).append("\n");
	}
}
