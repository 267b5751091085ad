package alnovio;

/**
 * Base of the table managers that hold disposable views (PlayerManager keeps the seats). A server
 * message delivered through the manager's EventBus goes to onEvent. dispose releases what the
 * manager holds when the game screen goes away.
 */
public abstract class DisposableManager implements TourDialogCallback {

	/** Releases the views and data the manager holds. */
	public abstract void dispose();

	/** Handles an app event. */
	protected abstract void onMessage(GameEvent event);

	/** Handles a server message of a kind the manager's bus is registered for. */
	protected abstract void onEvent(MessageKind kind, BaseMessage message);

	@Override
	public final void onMessage(MessageKind kind, BaseMessage message, Object extra) {
		onEvent(kind, message);
	}
}
