/*
 * State machine message carrying a server error event that needs handling, exposed through
 * getError.
 */
package alnovio;

public class SmServerErrorData extends BaseMessage {

	private ServerEvent error;
	
	public SmServerErrorData(ServerEvent event) {
		error = event;
	}
	public ServerEvent getError() {
		return error;
	}
	@Override
	protected MessageKind getMessageKind() {
		return StateMachineMessageType.SM_SERVER_ERROR_REQUIRES_HANDLING;
	}

	
}
