package alnovio;

/**
 * The Hold'em table's bonus manager. GameAudio makes it with the other Hold'em managers and
 * releases it when the game screen goes away.
 */
public class BonusManager {

	public void release() {
	}
}
