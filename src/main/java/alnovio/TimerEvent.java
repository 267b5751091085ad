package alnovio;

/**
 * Events of a timer: a tick of its schedule, or its end.
 */
public enum TimerEvent {
	SCHEDULE,
	FINISHED
}
