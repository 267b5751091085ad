package alnovio;

/**
 * Event with id 2: the downloadable language reports progress, loaded or failed; a failure carries its LanguageData in extras under "extralanguageData".
 */
public class LanguageMessage extends BaseGameEvent {

	/** steps or items done so far */
	public final int completed;
	/** steps or items in all */
	public final int total;

	/** extra values of the event, by name */
	public final java.util.Map<String, Object> extras = new java.util.HashMap<String, Object>();

	public LanguageMessage(LanguageEvent type, int completed, int total) {
		super(type);
		this.completed = completed;
		this.total = total;
	}

	@Override
	public LanguageEvent getEventType() {
		return (LanguageEvent) type;
	}

	@Override
	public int getEventId() {
		return 2;
	}
}
