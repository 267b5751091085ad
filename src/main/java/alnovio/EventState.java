package alnovio;

/**
 * State of the event manager's current table event: started once the local player is seated,
 * finished when it has run its course.
 */
public class EventState {

	private boolean started;
	private boolean finished;

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
	}

	public boolean isFinished() {
		return finished;
	}

	public void finish() {
		finished = true;
	}
}
