/*
 * State machine message for a completed connection, holding a result code, whether it was a
 * reconnect, and an optional login error type, all read-only after construction.
 */
package alnovio;

public class SmConnectedData extends BaseMessage {

	private int code;
	private boolean reconnected;
	private LoginErrorType errorType; 
	
	public SmConnectedData(int code, boolean isReconnect, LoginErrorType errorType) {
		this.code = code;
		this.reconnected = isReconnect;
		this.errorType = errorType;
	}

	public int getCode() {
		return code;
	}
	
	public boolean isReconnected() {
		return reconnected;
	}
	
	public LoginErrorType getErrorType() {
		return errorType;
	}

	@Override
	protected MessageKind getMessageKind() {
		return StateMachineMessageType.SM_CONNECTED;
	}
		
}
