package alnovio;

/**
 * The Hold'em table's manager of the dialogs shown over the table. GameAudio makes it with the
 * other Hold'em managers and disposes of it when the game screen goes away; it holds no dialog
 * of its own between hands.
 */
public class DialogManager {

	public void dispose() {
	}
}
