package alnovio;

/**
 * Event with id 0: the startup downloads report progress or that the profile image is ready.
 */
public class DownloadMessage extends BaseGameEvent {

	/** steps or items done so far */
	public final int completed;
	/** steps or items in all */
	public final int total;

	public DownloadMessage(DownloadEvent type, int completed, int total) {
		super(type);
		this.completed = completed;
		this.total = total;
	}

	@Override
	public DownloadEvent getEventType() {
		return (DownloadEvent) type;
	}

	@Override
	public int getEventId() {
		return 0;
	}
}
