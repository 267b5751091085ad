package alnovio;



/**
 * The size of a fragment's view as a fraction of the screen: configureSizes sets widthRatio and
 * heightRatio (the same pair on every screen class here; subclasses such as WqxgaScreenLayout
 * change them for some classes).
 */
public class ScreenLayout {

	/** Fractions of the screen width and height the view takes. */
	protected float widthRatio;
	protected float heightRatio;

	public ScreenLayout(LogicHost host) {
	}

	/** Sets widthRatio and heightRatio for the current screen. */
	protected void configureSizes() {
		widthRatio = 0.25f;
		heightRatio = 0.12f;
	}
}
