package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Attribute arrays for obtainStyledAttributes. The index order is the one the custom views read;
 * the attrs are declared in that order in attrs_screens.xml, so their ids ascend as required.
 */
public final class Styleables {

	/** 0 shadow color, 1 gradient positions, 2 gradient colors, 3 font name, 4 auto-size. */
	public static final int[] gradientAttrs = {
			R.attr.textShadowColor, R.attr.gradientPositions, R.attr.gradientColors, R.attr.fontName,
			R.attr.autoSizeText };

	/** 0 segment count, 1 filled count. */
	public static final int[] rankBarAttrs = { R.attr.segmentCount, R.attr.filledCount };

	private Styleables() {
	}
}
