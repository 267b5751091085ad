/*
 * Builds the background button in canStart and centres the icon on it. setIcon can swap icons
 * later, and a click on the group calls the subclass's runPendingActions. Size comes from the
 * button, and position from the group itself.
 */
package alnovio;

/**
 * A background SkinImageButton with a centred icon on top. Subclasses name the regions and decide
 * what a click does.
 */
public abstract class TopButtonBase extends AnimatedGroup {
    private SkinWrapper atlas;
    private SkinImageButton button;
    private SkinImage icon;
    /**
     * Null, so setIcon treats it the same as a missing region and keeps the current icon.
     */
    protected final static String emptyIcon = null;
    /**
     * density times 4/density, about 4 for any non-zero density; SoundButton uses it as the gap
     * below the screen's top.
     */
    public final static float defaultSize = ScreenSize.density * (4f / ScreenSize.density);

    public TopButtonBase(SkinWrapper atlas) {
        super();
        this.atlas = atlas;
    }

    protected abstract void runPendingActions();

    protected abstract String getUpRegionName();

    protected abstract String getStatus();

    protected abstract String getIconName();

    /**
     * A null region changes nothing. Otherwise the old icon is removed before the new one is
     * centred and added, so icons do not pile up.
     */
    public void setIcon(SkinWrapper atlas2, String region) {
        if (region != null && region != emptyIcon) {
            if(icon != null){
                icon.remove();
            }
            icon = new SkinImage(atlas2, region);
            createListener();
            addActor(icon);
        }
    }

    /**
     * Reads the button's size, so canStart must have created the button first. E.g. a 64x64 button
     * and a 32x32 icon put the icon at (16, 16).
     */
    private void createListener() {
        float xOffset = button.getWidth() / 2f - icon.getWidth() / 2f;
        float yOffset = button.getHeight() / 2f - icon.getHeight() / 2f;
        icon.setPositionPinned(xOffset, yOffset);
    }

    @Override
    public boolean canStart() {
        // The button comes first because setIcon centres against it.
        button = createButton(atlas, getUpRegionName(), getStatus());
        setIcon(atlas, getIconName());

        addListener(new ToggleClickListener(this));
        return true;
    }

    private SkinImageButton createButton(SkinWrapper atlas, String regionUp, String regionDown) {
        return new SkinImageButton(atlas, regionUp, regionDown);
    }

    @Override
    public void addActors() {
        addActor(button);
    }


    @Override
    public float getLeftInset() {
        return getX();
    }

    @Override
    public float getYOffset() {
        return getY();
    }

    @Override
    public float getWidth() {
        return button.getWidth();
    }

    @Override
    public float getHeight() {
        return button.getHeight();
    }
}
