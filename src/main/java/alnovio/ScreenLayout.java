package alnovio;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.telletia.infra.application.BaseApplication;

/**
 * Sizes a fragment's view as a fraction of the screen: configureSizes sets widthRatio and
 * heightRatio (the same pair on every screen class here; subclasses such as WqxgaScreenLayout
 * change them for some classes), and apply sets the view's layout size to those fractions of the
 * screen's width and height.
 */
public class ScreenLayout {

	protected final LogicHost host;

	/** Fractions of the screen width and height the view takes. */
	protected float widthRatio;
	protected float heightRatio;

	public ScreenLayout(LogicHost host) {
		this.host = host;
	}

	/** Sets widthRatio and heightRatio for the current screen. */
	protected void configureSizes() {
		widthRatio = 0.25f;
		heightRatio = 0.12f;
	}

	/**
	 * Computes the ratios, then sizes the host fragment's view: e.g. 0.25 x 0.12 of a 1280x720
	 * screen gives 320x86 pixels. Does nothing before the fragment has a view.
	 */
	public void apply() {
		configureSizes();
		Fragment fragment = host != null ? host.getFragment() : null;
		View view = fragment != null ? fragment.getView() : null;
		if (view == null) {
			return;
		}
		ScreenInfo screen = BaseApplication.getApp().getResourceManager();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(0, 0);
		}
		params.width = (int) (screen.getWidth() * widthRatio);
		params.height = (int) (screen.getHeight() * heightRatio);
		view.setLayoutParams(params);
	}
}
