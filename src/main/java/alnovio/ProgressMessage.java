package alnovio;

/**
 * Event with id 9 of the startup progress tracker: all steps completed, or the milestone (a
 * percentage) was reached.
 */
public class ProgressMessage extends BaseGameEvent {

	private final int milestone;

	public ProgressMessage(ProgressEvent type, int milestone) {
		super(type);
		this.milestone = milestone;
	}

	/** the milestone percentage this event reports (MILESTONE), or the tracker's milestone */
	public int getMilestone() {
		return milestone;
	}

	@Override
	public ProgressEvent getEventType() {
		return (ProgressEvent) type;
	}

	@Override
	public int getEventId() {
		return 9;
	}
}
