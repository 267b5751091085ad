package alnovio;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The root view of a screen, made with the screen's arguments (kept for its children to read).
 */
public class ScreenView extends FrameLayout {

	private final Bundle args;

	public ScreenView(Context context, Bundle args) {
		super(context);
		this.args = args != null ? args : new Bundle();
	}

	public Bundle getArgs() {
		return args;
	}
}
