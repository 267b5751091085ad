/*
 * Wraps a payload message with its kind for delivery to the state machine as a game-server
 * message.
 */
package alnovio;

public class GameServerMessageData extends WrappedMessage {

	public GameServerMessageData(MessageKind kind, BaseMessage payload) {
		super(kind, payload);
		
	}
	
	protected MessageKind getMessageKind() {
		return StateMachineMessageType.SM_GAME_SERVER_MESSAGE;
	}

}
