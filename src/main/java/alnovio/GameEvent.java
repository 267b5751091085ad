package alnovio;

/**
 * An event passed to {@link EventListener}s. getType() is the numeric event id listeners switch on
 * (0 download, 2 language, 5 timer, 7 resource result, 9 progress, 12 dynamic links, 17 purchase,
 * 1003-1008 activity, popup, ticker and finish events); getEventType() is the event's enum value.
 */
public abstract class GameEvent {

	/** The numeric id of this event's family. */
	public abstract int getEventId();

	/** The enum value this event carries, or null. */
	public abstract Enum getEventType();

	/** The numeric id listeners switch on; same as {@link #getEventId()}. */
	public int getType() {
		return getEventId();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[id=" + getEventId() + ", type=" + getEventType() + "]";
	}
}
