package alnovio;

import android.view.KeyEvent;

import com.badlogic.gdx.ApplicationListener;

/**
 * The libGDX side of a game screen: the ApplicationListener a GameFragment runs in its GL view.
 * The hosting activity forwards its lifecycle (resume, pause), its key presses and the server
 * responses it receives to it.
 */
public abstract class GameController implements ApplicationListener {

	/** A server response forwarded by the fragment while it is resumed. */
	public abstract void handleResponse(StateMachineMessageType messageType, BaseMessage message,
			ListenerParam listenerParam);

	/**
	 * A key pressed in the hosting activity.
	 *
	 * @return true if the game handled the key, so the activity does not
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
