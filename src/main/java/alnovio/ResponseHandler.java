/*
 * Callback that receives a state machine message type, its message and a listener parameter.
 */
package alnovio;

public interface ResponseHandler {
	public void handleResponse(StateMachineMessageType type, BaseMessage message, ListenerParam param);
}
