package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * The title and text of an indication popup. start fades them in, holds them, and then tells the
 * done listener.
 */
public class IndicationBanner extends Group {

	private static final float FADE_SECONDS = 0.3f;
	private static final float HOLD_SECONDS = 2f;

	private DoneListener doneListener;

	public IndicationBanner(String text, String title) {
		LabelStyle style = new LabelStyle(AssetManager.getInstance().getFont("Roboto-Regular.ttf", 25), Color.WHITE);
		WrappedLabel textLabel = new WrappedLabel(text == null ? "" : text, style);
		WrappedLabel titleLabel = new WrappedLabel(title == null ? "" : title, style);
		// The title sits on top of the text.
		titleLabel.setY(textLabel.getHeight());
		addActor(textLabel);
		addActor(titleLabel);
		getColor().a = 0;
	}

	public void setDoneListener(DoneListener listener) {
		doneListener = listener;
	}

	/** Ends the banner at once: the running fade or hold stops and the done listener is told. */
	public void finish() {
		if (getActions().size > 0) {
			clearActions();
			if (doneListener != null) {
				doneListener.onDone();
			}
		}
	}

	public void start() {
		clearActions();
		getColor().a = 0;
		addAction(Actions.sequence(Actions.fadeIn(FADE_SECONDS), Actions.delay(HOLD_SECONDS),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						if (doneListener != null) {
							doneListener.onDone();
						}
					}
				})));
	}
}
