package alnovio;

import android.view.View;

/**
 * A screen part a screen controller drives: its root view and its screen id.
 */
public interface ScreenComponent {

	View getView();

	int getScreenId();
}
