package alnovio;

/**
 * Event with id 4: the login status changed (e.g. logged in, logged out).
 */
public class LoginStatusEvent extends BaseGameEvent {

	public LoginStatusEvent(LoginStatus status) {
		super(status);
	}

	public LoginStatus getStatus() {
		return (LoginStatus) type;
	}

	@Override
	public LoginStatus getEventType() {
		return getStatus();
	}

	@Override
	public int getEventId() {
		return 4;
	}
}
