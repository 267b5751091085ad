package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * One button of the Ultimate Hold'em bottom bar: a background from the bottom bar atlas (normal
 * and pressed regions), an icon at getButtonX and the label text to its right. The size is known
 * as soon as the button is built, so BottomBar can size one button from another; a later
 * setWidth stretches the background. Buttons are laid out left to right in the order they are
 * added to their parent. A click runs onClick.
 */
public abstract class ActionButton extends AnimatedGroup {

	/** The atlas of the bottom bar buttons and icons. */
	public static final String ATLAS = "SHFL/Ultimate/BottomBar/bottom_bar.atlas";
	/** The label size when a button does not choose one. */
	public static final int DEFAULT_LABEL_SIZE = 30;

	protected final SkinWrapper skin;
	protected final SkinImageButton button;
	protected final SkinImage icon;
	protected final WrappedLabel label;

	public ActionButton() {
		skin = AssetManager.getInstance().loadSkin(ATLAS);
		button = new SkinImageButton(skin, getNormalImage(), getPressedImage());
		icon = new SkinImage(skin, getIconName());
		ResourceRegion font = AssetManager.getInstance().getFont("Britannic_Bold.ttf", getLabelSize());
		label = new WrappedLabel(getLabel(), new LabelStyle(font, Color.WHITE));
		setSize(button.getWidth(), button.getHeight());
		addListener(new ActorClickListener() {
			@Override
			public void onClick() {
				ActionButton.this.onClick();
			}
		});
	}

	/** Region of the background when not pressed. */
	protected abstract String getNormalImage();

	/** Region of the background while pressed. */
	protected abstract String getPressedImage();

	/** The text shown on the button. */
	public abstract String getLabel();

	/** Region of the icon. */
	protected abstract String getIconName();

	/** The x of the icon inside the button; the label follows the icon. */
	protected abstract float getButtonX();

	/** What a click does. */
	protected abstract void onClick();

	/** The font size of the label. */
	protected int getLabelSize() {
		return DEFAULT_LABEL_SIZE;
	}

	@Override
	public boolean canStart() {
		return true;
	}

	@Override
	public void addActors() {
		addActor(button);
		addActor(icon);
		addActor(label);
		layoutParts();
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		if (button != null) {
			layoutParts();
		}
	}

	/** Stretches the background to the button and centres icon and label vertically. */
	private void layoutParts() {
		button.setSize(getWidth(), getHeight());
		float iconX = getButtonX();
		icon.setPosition(iconX, (getHeight() - icon.getHeight()) / 2f);
		label.setPosition(iconX + icon.getWidth(), (getHeight() - label.getPrefHeight()) / 2f);
	}

	/** Placed right after the buttons added to the parent before this one. */
	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		if (parent != null) {
			setX(getLeftInset());
		}
	}

	@Override
	public float getLeftInset() {
		float x = 0;
		Group parent = getParent();
		if (parent != null) {
			for (Actor sibling : parent.getChildren()) {
				if (sibling == this) {
					break;
				}
				x += sibling.getWidth();
			}
		}
		return x;
	}

	@Override
	public float getYOffset() {
		return 0;
	}
}
