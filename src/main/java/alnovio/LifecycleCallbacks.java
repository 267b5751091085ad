package alnovio;

/**
 * Activity-wide hooks: restart, disposal, readiness, login status and UI event dispatch.
 */
public interface LifecycleCallbacks {

	public void restartApp(boolean disconnected);

	public void dispose();

	public void onReady();

	public void onLoginStatus(LoginStatusEvent event);

	public void dispatchEvent(GameEvent event);
}
