package alnovio;

/**
 * Sends a message to the game components listening on the event bus for its kind.
 */
public final class MessageBus {

	private MessageBus() {
	}

	public static void send(MessageKind kind, BaseMessage message) {
		EventBus.post(kind, message);
	}
}
