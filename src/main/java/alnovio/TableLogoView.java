package alnovio;

public class TableLogoView extends AnimatedGroup {
	private SkinImage background;
	SkinImage logo;

	@Override
	public boolean canStart() {
		// The background comes first, because o() and p() report its size.
		runPendingActions();
		loadLogo();
		B();
		return true;
	}

	/**
	 * Despite the name, this only creates the background image from TableBackground.getPath().
	 */
	private void runPendingActions() {
		String path = TableBackground.getPath();
		hs drawable = AssetManager.getInstance().getTexture(path);
		background = new SkinImage(path, drawable);
	}

	private void loadLogo() {
		SkinWrapper table_skin = AssetManager.getInstance().getAtlas("table/table_components.atlas");
		logo = new SkinImage(table_skin, "table_logo");
		// The provider recomputes the logo position from the screen and logo sizes.
		logo.setPositionProvider(new LogoPositionProvider(this));
	}

	@Override
	public void addActors() {
		b(background);
		b(logo);
	}

	@Override
	public float o() {
		return background.o();
	}

	@Override
	public float p() {
		return background.p();
	}

	@Override
	public float getLeftInset() {
		return m();
	}

	@Override
	public float getYOffset() {
		return n();
	}
}
