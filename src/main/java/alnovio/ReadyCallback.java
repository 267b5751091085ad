/*
 * Callback that GameAudio runs once the league map controller exists.
 */
package alnovio;

public interface ReadyCallback {
	void onReady();
}
