package alnovio;

/**
 * Title, caption, value text with a gold chip, and a level icon with a glow. Each text is optional
 * and must be set before canStart.
 */
public class StatusBadge extends AnimatedGroup {

    private String title;
    private int level;
    private String subtitle;
    private String caption;
    private nt titleLabel;
    private nt captionLabel;
    private nt valueLabel;
    private SkinImage goldChip;
    private SkinImage levelIcon;
    private SkinImage shieldGlow;
    /**
     * getLeftInset, getYOffset, o() and p() read its fields c, d, e and f, in that order.
     */
    private lo layout;

    public StatusBadge(lo layout) {
        this.layout = layout;
        a(this.layout.c, this.layout.d);

        whenInitialized(new BadgeLayoutCallback(this));
    }

    /**
     * Order matters: the glow is sized from the level icon, and layoutElements needs every element
     * built.
     */
    @Override
    public boolean canStart() {
        createTitleLabel();
        createCaptionLabel();
        createValueLabel();
        getStatus();
        createLevelIcon();
        runPendingActions();
        layoutElements();
        return true;
    }

    /**
     * The glow is 1.1 times the level icon, e.g. icon 60 gives 66, so it must follow
     * createLevelIcon.
     */
    private void runPendingActions() {
        SkinWrapper atlas = AssetManager.getInstance().getAtlas("Congratulation/congrats.atlas");
        shieldGlow = new SkinImage(atlas, "status_icon_shield_glow11");
        shieldGlow.d(levelIcon.o() * 1.1f);
        shieldGlow.e(levelIcon.p() * 1.1f);
    }


    /**
     * The region comes from the level number, scaled to 30%, e.g. 200 becomes 60.
     */
    private void createLevelIcon() {
        SkinWrapper atlas = AssetManager.getInstance().loadAtlas("Statuses/statuses.atlas", AssetSource.LOCAL);
        levelIcon = new SkinImage(atlas, StatusIcons.regionName(String.valueOf(level)));
        levelIcon.d(levelIcon.o() * 0.3f);
        levelIcon.e(levelIcon.p() * 0.3f);
    }

    private void getStatus() {
        SkinWrapper atlas = AssetManager.getInstance().getAtlas("Congratulation/congrats.atlas");
        goldChip = new SkinImage(atlas, "gold_chip");
    }


    /**
     * The reference point is half the badge size, e.g. 400x200 gives (200, 100).
     */
    private void layoutElements() {
        lp layout = new lp();
        layout.d = o() * 0.5f;
        layout.e = p() * 0.5f;

        float cellWidth;
        if (titleLabel != null) {
            float xOffset = layout.d - titleLabel.J().a * 0.5f;
            float yOffset = layout.e;
            titleLabel.a(xOffset, yOffset);
        }
        if (captionLabel != null) {
            // Caption and value are centred together as one line.
            float xOffset = layout.d - createListener() * 0.5f;
            float yOffset = layout.e - captionLabel.p();
            captionLabel.a(xOffset, yOffset);

            if (valueLabel != null) {
                // Half a cellWidth separates caption from value, and value from the chip.
                cellWidth = valueLabel.J().a / valueLabel.H().b;
                xOffset = captionLabel.m() + captionLabel.J().a + 0.5f * cellWidth;
                // Centres the value vertically on the caption.
                yOffset = captionLabel.n() + captionLabel.J().b * 0.5f - valueLabel.J().b * 0.5f;
                valueLabel.a(xOffset, yOffset);

                xOffset += valueLabel.J().a + 0.5f * cellWidth;
                goldChip.setPositionPinned(xOffset, yOffset);
            }
        }

        // this.layout is the constructor's lo, not the local lp. E.g. e of 400 and icon width 60
        // give x 331.
        float xOffset = this.layout.e - levelIcon.o() * 1.15f;
        float yOffset = layout.e - levelIcon.p() * 0.5f;
        levelIcon.setPositionPinned(xOffset, yOffset);

        // Centres the glow on the icon, e.g. icon at (331, 70) 60x60 and glow 66x66 give (328,
        // 67).
        xOffset = xOffset + levelIcon.o() * 0.5f - shieldGlow.o() * 0.5f;
        yOffset = yOffset + levelIcon.p() * 0.5f - shieldGlow.p() * 0.5f;
        shieldGlow.setPositionPinned(xOffset, yOffset);
    }

    /**
     * Needs both captionLabel and valueLabel.
     */
    private float createListener() {
        float textWidth = captionLabel.J().a + valueLabel.J().a;
        return textWidth;
    }


    private void createValueLabel() {
        if (subtitle != null) {
            ResourceRegion region = AssetManager.getInstance().loadFont("britanic_colored.fnt", "britanic_colored.png");
            nu style = new nu(region, fh.b);
            valueLabel = new WrappedLabel(subtitle, style, true);
        }
    }


    private void createCaptionLabel() {
        if (caption != null) {
            ResourceRegion region = AssetManager.getInstance().loadTrueTypeFont("Britannic_Bold.ttf", 28);
            nu style = new nu(region, fh.b);
            captionLabel = new WrappedLabel(caption, style);
        }
    }


    private void createTitleLabel() {
        if (title != null) {
            ResourceRegion region = AssetManager.getInstance().loadTrueTypeFont("Britannic_Bold.ttf", 28);
            nu style = new nu(region, fh.b);
            titleLabel = new WrappedLabel(title, style);
        }
    }

    @Override
    public void addActors() {
        b(titleLabel);
        b(captionLabel);
        b(valueLabel);
        b(goldChip);
        b(shieldGlow);
        b(levelIcon);
    }

    @Override
    public float getLeftInset() {
        return layout.c;
    }

    @Override
    public float getYOffset() {
        return layout.d;
    }


    @Override
    public float o() {
        return layout.e;
    }

    @Override
    public float p() {
        return layout.f;
    }


    /**
     * These setters store values read only when canStart builds the elements.
     */
    public void loadAnimationFile(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void createLoadCallback(String subtitle) {
        this.subtitle = subtitle;
    }

    public void startLoadedAnimation(String caption) {
        this.caption = caption;
    }
}
