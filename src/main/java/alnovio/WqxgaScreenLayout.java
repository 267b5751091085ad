/*
 * Uses width and height ratios of 0.230 and 0.1 on WQXGA screens and the base ScreenLayout sizing
 * on every other screen type.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

public class WqxgaScreenLayout extends ScreenLayout {

	public WqxgaScreenLayout(LogicHost host) {
		super(host);
	}

	@Override
	protected void configureSizes() {
		
		ScreenType screenSize = BaseApplication.getApp()
				.getResourceManager().getScreenType();
		
		switch (screenSize) {
		case WQXGA:
			widthRatio = 0.230f;
			heightRatio = 0.1f;
			break;

		default:
			super.configureSizes();
			break;
		}

		
	}
}
