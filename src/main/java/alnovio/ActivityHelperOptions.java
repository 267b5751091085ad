package alnovio;

/**
 * Options of an ActivityHelper: immersive mode and keeping the screen on.
 */
public class ActivityHelperOptions {

	public boolean immersive = false;
	public boolean keepScreenOn = false;
}
