package alnovio;

/**
 * An invitation from another player (FRIENDS_INVITATION), shown by the gifts screen: who sent it
 * and its text.
 */
public class FriendsInvitationMessage extends BaseMessage {

	public String senderId;
	public String senderName;
	public String text;

	/** SenderId and Text are required; SenderName is optional. */
	public FriendsInvitationMessage(ConfigReader reader, String prefix) throws ConfigException {
		super(ErrorType.FRIENDS_INVITATION);
		senderId = reader.getString(prefix + "SenderId", true);
		senderName = reader.getString(prefix + "SenderName", false, "");
		text = reader.getString(prefix + "Text", true);
	}

	@Override
	public void appendDebug(StringBuffer buffer) {
		buffer.append("senderId = ").append(senderId).append("\n");
		buffer.append("senderName = ").append(senderName).append("\n");
		buffer.append("text = ").append(text).append("\n");
	}
}
