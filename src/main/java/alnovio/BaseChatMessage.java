package alnovio;

/**
 * A chat line read from config: the sender, the text and the player id are required; the colours
 * (-1 when absent) and the system-message duration (4000 ms by default) are optional.
 */
public class BaseChatMessage extends BetRules {

	public int senderColor;
	public int textColor;
	public String sender;
	public String message;
	public String playerId;

	public BaseChatMessage(ConfigReader reader, String root, MessageKind kind) throws ConfigException {
		super(kind);
		sender = reader.getString(root + "Sender", true);
		message = reader.getString(root + "Message", true);
		playerId = reader.getString(root + "PlayerId", true);
		senderColor = reader.getIntOrDefault(root + "Color", false, -1);
		textColor = reader.getIntOrDefault(root + "TextColor", false, -1);
	}

	@Override
	protected MessageKind getType() {
		return kind != null ? kind : ErrorType.CHAT_MESSAGE;
	}
}
