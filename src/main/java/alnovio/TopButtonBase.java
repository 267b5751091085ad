package alnovio;

/**
 * A background ImageButton2 with a centred icon on top. Subclasses name the regions and decide
 * what a click does.
 */
public abstract class TopButtonBase extends AnimatedGroup {
    private SkinWrapper atlas;
    private ImageButton2 button;
    private SkinImage icon;
    protected final static String emptyIcon = null;
    /**
     * Comes to 4 for any nonzero density, e.g. 2 * (4 / 2) = 4.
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
     * A null region keeps the current icon. The button must exist already, since the icon is
     * centred on it.
     */
    public void setIcon(SkinWrapper atlas2, String region) {
        if (region != null && region != emptyIcon) {
            if(icon != null){
                icon.a();
            }
            icon = new SkinImage(atlas2, region);
            createListener();
            b(icon);
        }
    }

    private void createListener() {
        // Centres the icon on the button, e.g. button 80x80 and icon 40x30 give (20, 25).
        float xOffset = button.o() / 2f - icon.o() / 2f;
        float yOffset = button.p() / 2f - icon.p() / 2f;
        icon.setPositionPinned(xOffset, yOffset);
    }

    @Override
    public boolean canStart() {
        // Built before setIcon, which positions the icon from the button size.
        button = createButton(atlas, getUpRegionName(), getStatus());
        setIcon(atlas, getIconName());

        a(new ToggleClickListener(this));
        return true;
    }

    private ImageButton2 createButton(SkinWrapper atlas, String regionUp, String regionDown) {
        return new ImageButton2(atlas, regionUp, regionDown);
    }

    @Override
    public void addActors() {
        b(button);
    }


    @Override
    public float getLeftInset() {
        return m();
    }

    @Override
    public float getYOffset() {
        return n();
    }

    @Override
    public float o() {
        return button.o();
    }

    @Override
    public float p() {
        return button.p();
    }
}
