package alnovio;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.holdem.libGDX.activities.DPGameGdxFragment;

/**
 * The table's game view as the table code sees it: the GL view of the menu activity shown
 * (its DPGameGdxFragment), whether it is shown, the libGDX screen its game renders and that
 * screen's variant. Without a menu activity or a created view, the view counts as hidden and
 * changes to it do nothing; without a game (null) no screen is rendered.
 */
public class GameActivity {

	private final GameTableScreen game;

	public GameActivity(GameTableScreen game) {
		this.game = game;
	}

	private static View getGameView() {
		Activity activity = ActivityHolder.getActivity();
		if (activity instanceof DPBaseMenuActivity) {
			DPGameGdxFragment fragment = ((DPBaseMenuActivity) activity).getGameGdxFragment();
			return fragment != null ? fragment.getView() : null;
		}
		return null;
	}

	/** True when the game view and all its ancestors are visible. */
	public boolean isShown() {
		View view = getGameView();
		return view != null && view.isShown();
	}

	/** True when the game view itself is set VISIBLE. */
	public boolean isVisible() {
		View view = getGameView();
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/** Sets the game view's visibility, on the UI thread (at once when called there). */
	public void setVisibility(final int visibility) {
		final View view = getGameView();
		if (view == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			view.setVisibility(visibility);
		} else {
			view.post(new Runnable() {
				@Override
				public void run() {
					view.setVisibility(visibility);
				}
			});
		}
	}

	/** The screen the game renders, or null. */
	public Screen getScreen() {
		return game != null ? game.getScreen() : null;
	}

	/** True when the screen rendered is a game screen of the given variant. */
	public boolean isVariant(GameVariant variant) {
		Screen screen = getScreen();
		return screen instanceof GameScreen && ((GameScreen) screen).getConfig().getVariant() == variant;
	}

	/** Redraws the game view. */
	public void refresh() {
		Activity activity = ActivityHolder.getActivity();
		if (activity instanceof DPBaseMenuActivity) {
			DPGameGdxFragment fragment = ((DPBaseMenuActivity) activity).getGameGdxFragment();
			if (fragment != null) {
				fragment.refresh();
			}
		}
	}
}
