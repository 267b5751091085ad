package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * A short text popping up over a seat (e.g. the chips just won); Popups.show puts it up, and the
 * callback runs when its time is over.
 */
public class MessageBubble extends PlainGroup {

	/** Seconds the text stays up. */
	static final float SHOW_TIME = 2f;

	private final SkinImage background;
	private final WrappedLabel text;
	private Executable callback;

	public MessageBubble() {
		background = new SkinImage(PokerTable.defaultSkin, "message_bubble_bg");
		ResourceRegion font = AssetManager.getInstance().getFont("Britannic_Bold.ttf", 24);
		text = new WrappedLabel("", new LabelStyle(font, Color.WHITE));
		addActor(background);
		addActor(text);
		setVisible(false);
	}

	/** Runs when the shown text's time is over. */
	public void setCallback(Executable callback) {
		this.callback = callback;
	}

	/** Shows the text centred on the bubble for SHOW_TIME seconds, then runs the callback. */
	public void showText(String message) {
		clearActions();
		text.setText(message);
		text.setPosition((getWidth() - text.getWidth()) / 2f, (getHeight() - text.getHeight()) / 2f);
		setVisible(true);
		toFront();
		addAction(Actions.sequence(Actions.delay(SHOW_TIME), Actions.run(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.execute();
				}
			}
		})));
	}

	@Override
	public float getWidth() {
		return background.getWidth();
	}

	@Override
	public float getHeight() {
		return background.getHeight();
	}
}
