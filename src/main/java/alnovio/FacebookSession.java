package alnovio;

/**
 * A login session opened from a FacebookSessionRequest. It keeps the last state reached and tells
 * the request's listener each result: success (or a switch of user when another user id than the
 * previous one logs in), failure and cancel.
 */
public class FacebookSession extends FacebookSessionRequest {

	private SessionState state;

	public FacebookSession(int loginType, SessionListener listener, String... permissions) {
		super(loginType, listener, permissions);
	}

	public FacebookSession(FacebookSessionRequest request) {
		super(request.loginType, request.listener, request.permissions);
	}

	/** Records the new state and tells the listener: a switch when the user id changed. */
	public void notifySuccess(SessionState newState) {
		SessionState previous = state;
		state = newState;
		if (listener == null) {
			return;
		}
		boolean switched = previous != null && previous.userId != null && newState != null
				&& !previous.userId.equals(newState.userId);
		if (switched && listener instanceof LoginListener) {
			((LoginListener) listener).onSwitchAccountSuccess(this, newState);
		} else {
			listener.onSuccess(this, newState);
		}
	}

	public void notifyFailure(ButtonAction button, String errorMessage) {
		if (listener != null) {
			listener.onFailure(this, button, errorMessage);
		}
	}

	/** A listener that is not a LoginListener is told a cancel as a failure without a message. */
	public void notifyCanceled() {
		if (listener instanceof LoginListener) {
			((LoginListener) listener).onSwitchAccountCanceled(this);
		} else if (listener != null) {
			listener.onFailure(this, null, null);
		}
	}
}
