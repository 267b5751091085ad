package alnovio;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers the state-machine (SM_*) messages to one listener. Hubs that are started receive every
 * message given to {@link #post}; a hub passes on the types it is subscribed to, and while paused
 * keeps them as its {@link StickyPolicy} says.
 */
public abstract class SystemMessageHub {

	private static final List<SystemMessageHub> STARTED = new ArrayList<SystemMessageHub>();

	/** Sends a state-machine message to every started hub. */
	public static void post(StateMachineMessageType type, BaseMessage message) {
		List<SystemMessageHub> copy;
		synchronized (STARTED) {
			copy = new ArrayList<SystemMessageHub>(STARTED);
		}
		for (SystemMessageHub hub : copy) {
			hub.receive(type, message);
		}
	}

	/** Sends a message whose kind is a state-machine kind. */
	public static void post(BaseMessage message) {
		if (message != null && message.getKind() instanceof StateMachineMessageType) {
			post((StateMachineMessageType) message.getKind(), message);
		}
	}

	public void start() {
		synchronized (STARTED) {
			if (!STARTED.contains(this)) {
				STARTED.add(this);
			}
		}
	}

	public void stop() {
		synchronized (STARTED) {
			STARTED.remove(this);
		}
	}

	protected abstract void receive(StateMachineMessageType type, BaseMessage message);

	public abstract void pause();

	public abstract void resume();

	/** Drops the listener. */
	public abstract void release();

	public abstract void addListener(MessageResponder listener);

	public abstract void subscribe(StateMachineMessageType... types);

	public abstract void unsubscribe(StateMachineMessageType... types);

	public abstract boolean isSubscribed(StateMachineMessageType type);
}
