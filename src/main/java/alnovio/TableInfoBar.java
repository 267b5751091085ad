package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * The line of text over the table that tells a seated player who is not in the hand what the
 * table waits for ("waiting for the next hand", "waiting for players"). It is centred across the
 * table, a little below its middle.
 */
public class TableInfoBar extends WrappedLabel {

	public TableInfoBar() {
		super("", new LabelStyle(AssetManager.getDefault().loadRegion("Roboto-Regular.ttf", 20, FileType.LOCAL),
				Color.WHITE));
	}

	/** Shows the text, centred across the table. */
	public void setText(String text) {
		super.setText(text);
		setPosition((ScreenSize.width - getPrefWidth()) / 2f, ScreenSize.height * 0.4f);
	}
}
