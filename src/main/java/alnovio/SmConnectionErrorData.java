/*
 * State machine message carrying a connection error as given, exposed read-only through getError.
 */
package alnovio;

public class SmConnectionErrorData extends BaseMessage {

	private ConnectionError error;
	
	public SmConnectionErrorData(ConnectionError connectionError) {
		error = connectionError;
	}
	
	public ConnectionError getError() {
		return error;
	}
	
	@Override
	protected MessageKind getMessageKind() {
		return StateMachineMessageType.SM_CONNECTION_ERROR;
	}

}
