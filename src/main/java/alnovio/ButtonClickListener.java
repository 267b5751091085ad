package alnovio;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener for both kinds of buttons: an Android view (View.OnClickListener) and a libGDX
 * actor (a scene2d ClickListener). Either click calls onReleased. Made for a screen controller,
 * it is the listener of the screen's action button and opens the menu.
 */
public class ButtonClickListener extends ClickListener implements View.OnClickListener {

	protected final BaseScreenController controller;

	public ButtonClickListener() {
		this.controller = null;
	}

	public ButtonClickListener(BaseScreenController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		onReleased();
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		onReleased();
	}

	/** The click; the controller's action button shows the menu unless it is already shown. */
	public void onReleased() {
		if (controller != null && controller.host != null && !controller.host.isMenuShowing()) {
			controller.host.showMenu();
		}
	}
}
