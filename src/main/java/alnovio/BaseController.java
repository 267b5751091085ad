package alnovio;

/**
 * Base of the table controllers that GameAudio releases when the game screen goes away
 * (PotController). A controller may subscribe its bus to message kinds; each message then goes
 * to onMessage. getCachePolicy says what the controller wants kept of the messages that arrive
 * while it cannot take them.
 */
public abstract class BaseController {

	private final EventBus bus = new EventBus(new TourDialogCallback() {
		@Override
		public void onMessage(MessageKind kind, BaseMessage message, Object extra) {
			BaseController.this.onMessage(kind, message, extra);
		}

		@Override
		public String getName() {
			return BaseController.this.getClass().getSimpleName();
		}
	});

	/** Releases the views and data the controller holds. */
	public abstract void dispose();

	/** Handles a message of a kind the controller's bus is subscribed to. */
	protected abstract void onMessage(MessageKind kind, BaseMessage message, Object extra);

	/** What is kept of messages that arrive while the controller cannot take them. */
	protected StickyPolicy getCachePolicy() {
		return StickyPolicy.DROP;
	}

	/** Whether the controller takes part in the current table; a subclass may say it does not. */
	public boolean isActive() {
		return true;
	}

	/** Stops listening and releases what the controller holds. */
	public void release() {
		bus.unregisterAll();
		dispose();
	}
}
