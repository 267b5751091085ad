package alnovio;

import com.badlogic.gdx.math.Vector2;

/** Puts up the small table popups. */
public final class Popups {

	private Popups() {
	}

	/** Shows the text in the bubble at the position (the bubble's lower left corner). */
	public static void show(MessageBubble bubble, Vector2 position, String text) {
		bubble.setPosition(position.x, position.y);
		bubble.showText(text);
	}
}
