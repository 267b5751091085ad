package alnovio;

/**
 * A server error or notice to show: texts, the error category, its buttons and extra items, and a
 * tag the popup keeps.
 */
public class ServerEvent extends BaseMessage {

	public String title;
	public String subtitle;
	public String message;
	/** the category that chooses the popup's buttons */
	public LoginErrorType errorType;
	/** the category the splash screen uses to hold login errors back */
	public LoginErrorType type;
	public PopupButton[] buttons;
	public ServerEventItem[] items;
	public String tag;

	public ServerEvent() {
		super(ErrorType.SERVER_ERROR);
	}

	/**
	 * Reads a SERVER_ERROR frame: Title and Message (required), Subtitle, ErrorType (a
	 * LoginErrorType name, General by default), Type (the same, defaulting to ErrorType), Tag,
	 * the buttons Buttons.~Count / Buttons<i>. and the items Items.~Count / Items<i>., each item an
	 * action (ProtocolAction keys).
	 */
	public ServerEvent(ConfigReader reader, String prefix) throws ConfigException {
		this();
		title = reader.getString(prefix + "Title", true);
		subtitle = reader.getString(prefix + "Subtitle", false, null);
		message = reader.getString(prefix + "Message", true);
		errorType = readErrorType(reader, prefix + "ErrorType", LoginErrorType.General);
		type = readErrorType(reader, prefix + "Type", errorType);
		tag = reader.getString(prefix + "Tag", false, null);
		buttons = new PopupButton[reader.getInt(prefix + "Buttons.~Count", false, 0)];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new PopupButton(reader, prefix + "Buttons" + i + ".");
		}
		items = new ServerEventItem[reader.getInt(prefix + "Items.~Count", false, 0)];
		for (int i = 0; i < items.length; i++) {
			items[i] = new ServerEventItem(new ProtocolAction(reader, prefix + "Items" + i + "."));
		}
	}

	/** The LoginErrorType named by the key; the default when absent or unknown. */
	private static LoginErrorType readErrorType(ConfigReader reader, String key, LoginErrorType def) throws ConfigException {
		String name = reader.getString(key, false, null);
		if (name != null) {
			for (LoginErrorType value : LoginErrorType.values()) {
				if (value.name().equalsIgnoreCase(name)) {
					return value;
				}
			}
		}
		return def;
	}

	@Override
	public void appendDebug(StringBuffer buffer) {
		buffer.append("type = ").append(type).append("\n");
		buffer.append("errorType = ").append(errorType).append("\n");
		buffer.append("title = ").append(title).append("\n");
		buffer.append("subtitle = ").append(subtitle).append("\n");
		buffer.append("message = ").append(message).append("\n");
		buffer.append("tag = ").append(tag).append("\n");
		appendArray(buffer, "buttons", buttons);
		appendArray(buffer, "items", items);
	}
}
