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
	/** True while deferred messages are being replayed, so they are not deferred again. */
	private boolean replaying;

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
		onMessage(new IncomingMessage(kind, message));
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
		if (canDefer && !replaying && !blocks.isEmpty()) {
			deferred.add(message);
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
	 * is left, replays the waiting messages.
	 */
	public void handleEvent(String label) {
		blocks.remove(label);
		while (blocks.isEmpty() && !deferred.isEmpty()) {
			BaseMessage next = deferred.remove(0);
			replaying = true;
			try {
				route(next.getKind(), next);
			} finally {
				replaying = false;
			}
		}
	}

	public boolean isBlocked() {
		return !blocks.isEmpty();
	}

	/** Drops every block and every waiting message. */
	protected void resetQueue() {
		blocks.clear();
		deferred.clear();
	}

	@Override
	public void dispose() {
		bus.unregisterAll();
		resetQueue();
	}
}
