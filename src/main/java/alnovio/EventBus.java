package alnovio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process message bus by message kind. Each owner has its own bus; register(kind) makes the
 * owner receive messages of that kind, whoever posts or publishes them.
 */
public class EventBus {

	private static final Map<MessageKind, List<EventBus>> REGISTERED = new HashMap<MessageKind, List<EventBus>>();

	private final TourDialogCallback owner;

	public EventBus(TourDialogCallback owner) {
		this.owner = owner;
	}

	/** Delivers the message to every bus registered for its kind. */
	public static void post(MessageKind kind, BaseMessage message) {
		List<EventBus> copy;
		synchronized (REGISTERED) {
			List<EventBus> list = REGISTERED.get(kind);
			if (list == null) {
				return;
			}
			copy = new ArrayList<EventBus>(list);
		}
		for (EventBus bus : copy) {
			bus.owner.onMessage(kind, message, bus);
		}
	}

	public void register(MessageKind kind) {
		synchronized (REGISTERED) {
			List<EventBus> list = REGISTERED.get(kind);
			if (list == null) {
				list = new ArrayList<EventBus>();
				REGISTERED.put(kind, list);
			}
			if (!list.contains(this)) {
				list.add(this);
			}
		}
	}

	/** Registers for each of the kinds. */
	public void subscribe(MessageKind... kinds) {
		for (MessageKind kind : kinds) {
			register(kind);
		}
	}

	/** Unregisters this bus from every kind. */
	public void unregisterAll() {
		synchronized (REGISTERED) {
			for (List<EventBus> list : REGISTERED.values()) {
				list.remove(this);
			}
		}
	}

	/** Posts the message on its own kind. */
	public void publish(BaseMessage message) {
		post(message.getKind(), message);
	}
}
