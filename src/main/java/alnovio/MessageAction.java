package alnovio;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link SystemMessageHub} for one listener, on the main thread. Messages of subscribed types
 * go to the listener while it is resumed; while paused (or without listener) they are kept per the
 * sticky policy and delivered on resume.
 */
public class MessageAction extends SystemMessageHub {

	private final String packetName;
	private final ActionOptions options;
	private final EnumSet<StateMachineMessageType> subscribed = EnumSet.noneOf(StateMachineMessageType.class);
	private final List<Object[]> queued = new ArrayList<Object[]>();
	private final Map<StateMachineMessageType, BaseMessage> sticky = new LinkedHashMap<StateMachineMessageType, BaseMessage>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MessageResponder listener;
	private boolean paused = true;

	public MessageAction(String packetName, ActionOptions options, StateMachineMessageType... types) {
		this.packetName = packetName;
		this.options = options;
		subscribe(types);
	}

	public StickyPolicy getStickyPolicy() {
		return StickyPolicy.KEEP_ALL;
	}

	@Override
	protected void receive(final StateMachineMessageType type, final BaseMessage message) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			handle(type, message);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					handle(type, message);
				}
			});
		}
	}

	private void handle(StateMachineMessageType type, BaseMessage message) {
		if (type == null || !isSubscribed(type)) {
			return;
		}
		if (!paused && listener != null) {
			deliver(type, message, false);
			return;
		}
		switch (getStickyPolicy()) {
			case KEEP_ALL:
				queued.add(new Object[] { type, message });
				break;
			case KEEP_STICKY_ONLY:
				// the latest message of a type replaces an older one, and moves to the end
				sticky.remove(type);
				sticky.put(type, message);
				break;
			default:
				break;
		}
	}

	private void deliver(StateMachineMessageType type, BaseMessage message, boolean wasHeld) {
		Logger.debug(this, packetName, options != null ? options.getActivityName() : null, "deliver", type);
		listener.onMessage(type, message, new ListenerParam(packetName, wasHeld));
	}

	@Override
	public void pause() {
		paused = true;
	}

	/**
	 * Stops delivery; the hub stays registered, so messages arriving until the next activity
	 * resumes it are kept per the sticky policy. {@link #shutdown()} unregisters it.
	 */
	@Override
	public void stop() {
		paused = true;
	}

	@Override
	public void resume() {
		start();
		paused = false;
		flush();
	}

	private void flush() {
		while (!paused && listener != null) {
			StateMachineMessageType type;
			BaseMessage message;
			if (!queued.isEmpty()) {
				Object[] entry = queued.remove(0);
				type = (StateMachineMessageType) entry[0];
				message = (BaseMessage) entry[1];
			} else if (!sticky.isEmpty()) {
				type = sticky.keySet().iterator().next();
				message = sticky.remove(type);
			} else {
				break;
			}
			if (isSubscribed(type)) {
				deliver(type, message, true);
			}
		}
	}

	/** Drops the listener; held messages stay for the next listener. */
	@Override
	public void release() {
		listener = null;
	}

	@Override
	public void addListener(MessageResponder listener) {
		this.listener = listener;
	}

	@Override
	public void subscribe(StateMachineMessageType... types) {
		if (types != null) {
			for (StateMachineMessageType t : types) {
				if (t != null) {
					subscribed.add(t);
				}
			}
		}
	}

	@Override
	public void unsubscribe(StateMachineMessageType... types) {
		if (types != null) {
			for (StateMachineMessageType t : types) {
				subscribed.remove(t);
				sticky.remove(t);
			}
		}
	}

	@Override
	public boolean isSubscribed(StateMachineMessageType type) {
		return subscribed.contains(type);
	}
}
