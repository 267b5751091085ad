/*
 * Carries the text describing a player's hand, read from the required HandDesc key, and prints it
 * with appendTo.
 */
package alnovio;

public class HandDescription extends BaseMessage {
	public String handDesc;

	public HandDescription(final ConfigReader reader, final String path)
			throws ConfigException {
		super();
		this.handDesc = reader.getString(path + "HandDesc", true);
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("handDesc = " + this.handDesc);
		buffer.append("\n");
		buffer.append("----\n");
	}

	@Override
	protected MessageKind getMessageKind() {
		return MessageCode.PLAYER_HAND_DESC;
	}
}
