package alnovio;

/**
 * Receives the state-machine messages of a {@link SystemMessageHub} and keeps the response handlers
 * that see every message first.
 */
public interface MessageResponder extends ActionOptions {

	public void handleResponse(StateMachineMessageType type, BaseMessage message, ListenerParam param);

	/** Entry point the hub calls; passes the message on to {@link #handleResponse}. */
	public default void onMessage(StateMachineMessageType type, BaseMessage message, ListenerParam param) {
		handleResponse(type, message, param);
	}

	public void addResponseHandler(ResponseHandler handler);

	public void removeResponseHandler(ResponseHandler handler);

	public void startSystemMessageListening();

	public void stopSystemMessageListening();
}
