package alnovio;

/**
 * SM_RAW_SERVER_MESSAGE: a message read from the server, passed to the screens as is.
 */
public class ServerMessage extends WrappedMessage {

	public ServerMessage(BaseMessage content) {
		super(StateMachineMessageType.SM_RAW_SERVER_MESSAGE, content);
	}

	public BaseMessage getContent() {
		return getMessage();
	}
}
