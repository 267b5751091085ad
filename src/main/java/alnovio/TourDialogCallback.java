package alnovio;

/**
 * Receives the messages an {@link EventBus} delivers to its owner.
 */
public interface TourDialogCallback {

	/** Called with each message of a kind the owner's bus is registered for; ignores it by default. */
	public default void onMessage(MessageKind kind, BaseMessage message, Object extra) {
	}

	public default String getName() {
		return getClass().getSimpleName();
	}

	/** Name the owner is known by in logs; its class name by default. */
	public default String getHandlerName() {
		return getClass().getSimpleName();
	}
}
