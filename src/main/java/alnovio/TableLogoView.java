/*
 * Draws the table background with the logo. canStart builds the background from TableBackground's
 * path, builds the logo from the table atlas with a LogoPositionProvider, and removes any old
 * children. addActors adds the background before the logo, so the logo draws on top. The group
 * reports the background's size and keeps its current position as its insets.
 */
package alnovio;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TableLogoView extends AnimatedGroup {
	SkinImage background;
	SkinImage logo;

	@Override
	public boolean canStart() {
		// The background comes first, because getWidth() and getHeight() report its size.
		runPendingActions();
		loadLogo();
		clearChildren();
		return true;
	}

	private void runPendingActions() {
		String path = TableBackground.getPath();
		TextureRegion drawable = AssetManager.getInstance().getTexture(path);
		background = new SkinImage(path, drawable);
	}

	private void loadLogo() {
		SkinWrapper table_skin = AssetManager.getInstance().getSkin("table/table_components.atlas");
		logo = new SkinImage(table_skin, "table_logo");
		// The provider reads this view's logo field each time it is asked, so the logo must be set
		// before the provider is used.
		logo.setPositionProvider(new LogoPositionProvider(this));
	}

	@Override
	public void addActors() {
		addActor(background);
		addActor(logo);
	}

	@Override
	public float getWidth() {
		return background.getWidth();
	}

	@Override
	public float getHeight() {
		return background.getHeight();
	}

	@Override
	public float getLeftInset() {
		return getX();
	}

	@Override
	public float getYOffset() {
		return getY();
	}
}
