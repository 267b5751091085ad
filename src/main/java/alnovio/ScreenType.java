package alnovio;

/**
 * The screen class a layout or size rule is picked by, from the longer and shorter side in
 * pixels: WQXGA from 2560x1600, WUXGA from 1920x1200, XX_LARGE from 1920x1080, X_LARGE from 1280x800, LARGE from 960x540,
 * MEDIUM from 800x480, SMALL below.
 */
public enum ScreenType {
	SMALL,
	MEDIUM,
	LARGE,
	X_LARGE,
	XX_LARGE,
	WUXGA,
	WQXGA;

	public static ScreenType fromPixels(int width, int height) {
		int longSide = Math.max(width, height);
		int shortSide = Math.min(width, height);
		if (longSide >= 2560 && shortSide >= 1600) {
			return WQXGA;
		}
		if (longSide >= 1920 && shortSide >= 1200) {
			return WUXGA;
		}
		if (longSide >= 1920 && shortSide >= 1080) {
			return XX_LARGE;
		}
		if (longSide >= 1280 && shortSide >= 800) {
			return X_LARGE;
		}
		if (longSide >= 960 && shortSide >= 540) {
			return LARGE;
		}
		if (longSide >= 800 && shortSide >= 480) {
			return MEDIUM;
		}
		return SMALL;
	}
}
