/*
 * Gives the logo's position through SizeProvider: getWidth is the x that centres the logo, and
 * getHeight is heightAt(0.5f) minus 45% of the logo height.
 */
package alnovio;

class LogoPositionProvider implements SizeProvider {
	final TableLogoView logoView;

	LogoPositionProvider(TableLogoView tableLogoView) {
		logoView = tableLogoView;
	}

	@Override
	public float getWidth() {
		return (ScreenSize.width - logoView.logo.getWidth()) / 2;
	}

	@Override
	public float getHeight() {
		return ScreenSize.heightAt(0.5f) - (logoView.logo.getHeight() * 0.45f);
	}
}
