/*
 * Carries a server notification text read from the required key prefix + "Message" and reports
 * itself as a SERVER_NOTIFY message.
 */
package alnovio;

public class ServerNotifyData extends BaseMessage {

	public String message;
	
	@Override
	public void appendDebugInfo(StringBuffer sb) {
		super.appendDebugInfo(sb);
		sb.append("message = " + message);
		sb.append("\n");
		sb.append("----\n");
	}

	public ServerNotifyData(ConfigReader msg, String prefix) throws ConfigException {
		message = msg.getString(prefix + "Message", true);
	}
	
	public MessageKind getMessageKind() {
		return ErrorType.SERVER_NOTIFY;
	}
}
