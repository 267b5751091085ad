package alnovio;

/**
 * Event with id 5: a timer ticked (SCHEDULE) or ended (FINISHED).
 */
public class TimerMessage extends BaseGameEvent {

	/** A timer that reports through TimerMessage. */
	public interface Timer {
		String getTimerId();
	}

	private final Timer timer;

	public TimerMessage(TimerEvent type, Timer timer) {
		super(type);
		this.timer = timer;
	}

	public Timer getTimer() {
		return timer;
	}

	@Override
	public TimerEvent getEventType() {
		return (TimerEvent) type;
	}

	@Override
	public int getEventId() {
		return 5;
	}
}
