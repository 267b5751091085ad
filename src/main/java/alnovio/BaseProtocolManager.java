package alnovio;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Receives the table's server messages (the MessageCode, GameListType, TableEventType and
 * ErrorType families) and routes each to the handler of its family. While one or more labelled
 * blocks are open (blockQueue), messages that may wait are kept back by deferMessage and replayed
 * in arrival order once the last block is released (handleEvent). resetQueue drops the blocks
 * and the waiting messages.
 */
public abstract class BaseProtocolManager extends GameManager {

	private final EventBus bus = new EventBus(this);
	private final Set<String> blocks = new LinkedHashSet<String>();
	private final List<BaseMessage> deferred = new ArrayList<BaseMessage>();
	/** The deferred message being replayed, which is not deferred again; null when none. */
	private BaseMessage replayed;
	/**
	 * How many messages the replayed one raised and kept back: they wait ahead of those that came
	 * after it, in the order they were raised.
	 */
	private int raised;

	public BaseProtocolManager() {
		bus.subscribe(MessageCode.values());
		bus.subscribe(GameListType.values());
		bus.subscribe(TableEventType.values());
		bus.subscribe(ErrorType.values());
	}

	@Override
	public void onMessage(MessageKind kind, BaseMessage message, Object extra) {
		route(kind, message);
	}

	private void route(MessageKind kind, BaseMessage message) {
		onMessage(new IncomingMessage());
		if (kind instanceof MessageCode) {
			handleGameEvent((MessageCode) kind, message);
		} else if (kind instanceof GameListType) {
			handleRoundEvent((GameListType) kind, message);
		} else if (kind instanceof TableEventType) {
			handleTableEvent((TableEventType) kind, message);
		} else if (kind instanceof ErrorType) {
			handleServerEvent((ErrorType) kind, message);
		}
	}

	protected abstract boolean handleGameEvent(MessageCode type, BaseMessage message);

	protected abstract boolean handleRoundEvent(GameListType type, BaseMessage message);

	protected abstract boolean handleTableEvent(TableEventType type, BaseMessage message);

	protected abstract boolean handleServerEvent(ErrorType type, BaseMessage message);

	/** Sees every message before it is routed. */
	protected abstract void onMessage(IncomingMessage message);

	/**
	 * Keeps the message back when it may wait (canDefer) and a block is open.
	 *
	 * @return true if the message was kept back and must not be handled now
	 */
	protected boolean deferMessage(BaseMessage message, boolean canDefer) {
		if (canDefer && message != replayed && !blocks.isEmpty()) {
			deferred.add(replayed != null ? raised++ : deferred.size(), message);
			return true;
		}
		return false;
	}

	/** Opens a block under the label; messages that may wait are kept back until it is released. */
	public void blockQueue(String label) {
		blocks.add(label);
	}

	/**
	 * The step under that label finished (its animation ended): releases its block; when no block
	 * is left, replays the waiting messages. Within a replay, the replay goes on once the message it
	 * handles returns.
	 */
	public void handleEvent(String label) {
		blocks.remove(label);
		while (replayed == null && blocks.isEmpty() && !deferred.isEmpty()) {
			BaseMessage next = deferred.remove(0);
			replayed = next;
			raised = 0;
			try {
				route(next.getKind(), next);
			} finally {
				replayed = null;
			}
		}
	}

	/** Drops every block and every waiting message. */
	protected void resetQueue() {
		blocks.clear();
		deferred.clear();
		raised = 0;
	}

	@Override
	public void dispose() {
		bus.unregisterAll();
		resetQueue();
	}
}
