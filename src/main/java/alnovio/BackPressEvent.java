package alnovio;

/**
 * Event with id 1 dispatched on a back press that no back-press handler consumed. A listener sets
 * handled when it consumed the press; otherwise the press pops the back stack (or closes the
 * activity).
 */
public class BackPressEvent extends BaseGameEvent {

	public boolean handled;

	public BackPressEvent(EventType type) {
		super(type);
	}

	@Override
	public EventType getEventType() {
		return (EventType) type;
	}

	@Override
	public int getEventId() {
		return 1;
	}
}
