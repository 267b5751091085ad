package alnovio;

/**
 * The Hold'em table's manager of the in-table messages. GameAudio makes it with the other
 * Hold'em managers and disposes of it when the game screen goes away.
 */
public class MessageManager {

	public void dispose() {
	}
}
