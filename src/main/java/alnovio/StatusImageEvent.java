package alnovio;

/**
 * Event with id 1009: the player's status image is ready to be shown.
 */
public class StatusImageEvent extends BaseGameEvent {

	public enum Type {
		STATUS_IMAGE_READY
	}

	public StatusImageEvent(Type type) {
		super(type);
	}

	@Override
	public Type getEventType() {
		return (Type) type;
	}

	@Override
	public int getEventId() {
		return 1009;
	}
}
