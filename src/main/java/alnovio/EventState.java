package alnovio;

/**
 * State of the event manager's current table event: started once the local player is seated,
 * finished when it has run its course.
 */
public class EventState {

	private boolean finished;

	public void start() {
	}

	public boolean isFinished() {
		return finished;
	}
}
