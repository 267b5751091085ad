package alnovio;

/**
 * Told the result of a session request (guest, Facebook or Google login).
 */
public interface SessionListener {

	void onSuccess(FacebookSession session, SessionState state);

	void onFailure(FacebookSession session, ButtonAction button, String errorMsg);
}
