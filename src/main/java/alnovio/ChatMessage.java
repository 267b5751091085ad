/*
 * Extends the base chat message with a message type taken from the optional IsSystem flag, and
 * logs the inherited sender, colours and text alongside it.
 */
package alnovio;

public class ChatMessage extends BaseChatMessage {
	public MessageType messageType;	
	
	public ChatMessage(ConfigReader reader, String root, MessageKind kind) throws ConfigException {
		super(reader, root, kind);
		// IsSystem true gives SERVER; false or absent gives NORMAL, so DEALER is never set here.
		this.messageType = reader.getBoolean(root + "IsSystem", false, false) ? MessageType.SERVER : MessageType.NORMAL;			
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("senderColor = " + this.senderColor);
		buffer.append("\n");
		buffer.append("textColor = " + this.textColor);
		buffer.append("\n");
		buffer.append("sender = " + this.sender);
		buffer.append("\n");
		buffer.append("message = " + this.message);
		buffer.append("\n");
		buffer.append("messageType = " + this.messageType);
		buffer.append("\n");
		buffer.append("----\n");
	}		
	
}
