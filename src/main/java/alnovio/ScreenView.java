package alnovio;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The root view of a screen, made with the screen's arguments (kept for its children to read).
 */
public class ScreenView extends FrameLayout {

	public ScreenView(Context context, Bundle args) {
		super(context);
	}
}
