package alnovio;

/**
 * The device screen in pixels with its density. The table code reads the current values
 * statically (ScreenSize.width...); ScreenInfo.getScreenSize() measures the display, stores the
 * values here and returns a ScreenSize, so both kinds of reader see the same screen.
 */
public class ScreenSize {

	public static int width = 1280;
	public static int height = 720;
	public static float density = 1f;
	/** The shorter side in pixels. */
	public static int size = Math.min(width, height);

	/** Stores the measured screen as the current one. */
	public ScreenSize(int width, int height, float density) {
		ScreenSize.width = width;
		ScreenSize.height = height;
		ScreenSize.density = density > 0 ? density : 1f;
		ScreenSize.size = Math.min(width, height);
	}

	/** Text scale relative to a 1280-pixel-wide reference screen (landscape). */
	public static float fontScale() {
		return Math.max(width, height) / 1280f;
	}

	/** The y coordinate at the given fraction of the screen height, from the bottom. */
	public static float heightAt(float fraction) {
		return height * fraction;
	}
}
