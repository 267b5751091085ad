package alnovio;

/**
 * Event with id 12: the dynamic links loader reports progress or completion.
 */
public class DynamicLinkMessage extends BaseGameEvent {

	/** steps or items done so far */
	public final int completed;
	/** steps or items in all */
	public final int total;

	public DynamicLinkMessage(DynamicLinkEvent type, int completed, int total) {
		super(type);
		this.completed = completed;
		this.total = total;
	}

	public DynamicLinkMessage(DynamicLinkEvent type) {
		this(type, 0, 0);
	}

	@Override
	public DynamicLinkEvent getEventType() {
		return (DynamicLinkEvent) type;
	}

	@Override
	public int getEventId() {
		return 12;
	}
}
