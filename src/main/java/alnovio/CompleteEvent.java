package alnovio;

/**
 * The end of a batch of downloads started with {@link EventRegistry#startDownloads}: COMPLETE
 * when every file arrived, COMPLETE_WITH_FAILURE when at least one did not. Event id 8.
 */
public class CompleteEvent extends GameEvent {

	public static final int ID = 8;

	private final EventType status;

	public CompleteEvent(EventType status) {
		this.status = status;
	}

	public EventType getStatus() {
		return status;
	}

	@Override
	public int getEventId() {
		return ID;
	}

	@Override
	public Enum getEventType() {
		return status;
	}
}
