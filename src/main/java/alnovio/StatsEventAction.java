package alnovio;

/**
 * Server action StatsEvent: reports the configured analytics event.
 */
public class StatsEventAction extends ButtonStyle {
	final StatsEvent event;
	public StatsEventAction(ProtocolAction action, StatsEvent event) {
		this.event = event;
	}

	@Override
	protected boolean execute() {
		if (event != null) {
			Analytics.logEvent(event.category, event.action);
		}
		return false;
	}
}
