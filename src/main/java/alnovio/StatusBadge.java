/*
 * Lays out a status badge: a centred title, a caption followed by a value and a gold chip, and a
 * level icon with a glow on the right. The owner sets the texts and level through the setters.
 * canStart then creates each label whose text is non-null, the chip, the scaled level icon and the
 * glow sized from it, and positions everything. Width, height and position come from the Rectangle
 * given to the constructor, and a queued BadgeLayoutCallback centres the origin for the scale-in.
 */
package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class StatusBadge extends AnimatedGroup {

    private String title;
    private int level;
    private String subtitle;
    private String caption;
    private Label titleLabel;
    private Label captionLabel;
    private Label valueLabel;
    private SkinImage goldChip;
    private SkinImage levelIcon;
    private SkinImage shieldGlow;
    /**
     * getLeftInset, getYOffset, getWidth() and getHeight() read its x, y, width and height, in that
     * order.
     */
    private Rectangle layout;

    public StatusBadge(Rectangle layout) {
        this.layout = layout;
        setPosition(this.layout.x, this.layout.y);

        // Position is set from the rectangle right away, while origin centring is queued through
        // runOrQueue.
        runOrQueue(new BadgeLayoutCallback(this));
    }

    /**
     * Order matters: the glow reads the level icon's size, and layoutElements needs every element
     * already created.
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

    private void runPendingActions() {
        SkinWrapper atlas = AssetManager.getInstance().getSkin("Congratulation/congrats.atlas");
        shieldGlow = new SkinImage(atlas, "status_icon_shield_glow11");
        // The glow is 10% larger than the already scaled icon, e.g. a 60x60 icon gives a 66x66
        // glow.
        shieldGlow.setWidth(levelIcon.getWidth() * 1.1f);
        shieldGlow.setHeight(levelIcon.getHeight() * 1.1f);
    }


    private void createLevelIcon() {
        SkinWrapper atlas = AssetManager.getInstance().loadAtlas("Statuses/statuses.atlas", AssetSource.LOCAL);
        // The region name comes from the level as text, so level 3 becomes "3".
        levelIcon = new SkinImage(atlas, StatusIcons.regionName(String.valueOf(level)));
        // Shrinks the icon to 30% of its region size.
        levelIcon.setWidth(levelIcon.getWidth() * 0.3f);
        levelIcon.setHeight(levelIcon.getHeight() * 0.3f);
    }

    private void getStatus() {
        SkinWrapper atlas = AssetManager.getInstance().getSkin("Congratulation/congrats.atlas");
        goldChip = new SkinImage(atlas, "gold_chip");
    }


    private void layoutElements() {
        // This is the centre point of the badge: the title sits at it and the caption just below.
        Vector2 layout = new Vector2();
        layout.x = getWidth() * 0.5f;
        layout.y = getHeight() * 0.5f;

        float cellWidth;
        if (titleLabel != null) {
            // Centres the title text horizontally, e.g. a badge 400 wide and text 200 wide give x
            // 100.
            float xOffset = layout.x - titleLabel.getTextBounds().width * 0.5f;
            float yOffset = layout.y;
            titleLabel.setPosition(xOffset, yOffset);
        }
        if (captionLabel != null) {
            // Caption and value are centred as one line, so the caption starts half their summed
            // width left of centre.
            float xOffset = layout.x - createListener() * 0.5f;
            float yOffset = layout.y - captionLabel.getHeight();
            captionLabel.setPosition(xOffset, yOffset);

            if (valueLabel != null) {
                // Average character width of the value text; half of it is the gap after the
                // caption and after the value. E.g. text 100 wide with 5 characters gives 20, so
                // the gap is 10.
                cellWidth = valueLabel.getTextBounds().width / valueLabel.getText().length;
                xOffset = captionLabel.getX() + captionLabel.getTextBounds().width + 0.5f * cellWidth;
                // Centres the value text vertically on the caption text.
                yOffset = captionLabel.getY() + captionLabel.getTextBounds().height * 0.5f - valueLabel.getTextBounds().height * 0.5f;
                valueLabel.setPosition(xOffset, yOffset);

                xOffset += valueLabel.getTextBounds().width + 0.5f * cellWidth;
                // The chip follows the value after the same half-character gap, at the value's y.
                goldChip.setPositionPinned(xOffset, yOffset);
            }
        }

        // this.layout is the constructor's Rectangle, not the local Vector2. E.g. a width of 400 and icon width 60
        // give x 331.
        float xOffset = this.layout.width - levelIcon.getWidth() * 1.15f;
        float yOffset = layout.y - levelIcon.getHeight() * 0.5f;
        levelIcon.setPositionPinned(xOffset, yOffset);

        // Centres the glow over the icon, e.g. a 66 wide glow on a 60 wide icon shifts 3 left and
        // 3 down.
        xOffset = xOffset + levelIcon.getWidth() * 0.5f - shieldGlow.getWidth() * 0.5f;
        yOffset = yOffset + levelIcon.getHeight() * 0.5f - shieldGlow.getHeight() * 0.5f;
        shieldGlow.setPositionPinned(xOffset, yOffset);
    }

    /**
     * Summed text widths of caption and value, used to centre the pair.
     */
    private float createListener() {
        float textWidth = captionLabel.getTextBounds().width + valueLabel.getTextBounds().width;
        return textWidth;
    }


    private void createValueLabel() {
        if (subtitle != null) {
            // The value uses the coloured bitmap font, while the title and caption use a 28-size
            // TrueType font.
            ResourceRegion region = AssetManager.getInstance().loadFont("britanic_colored.fnt", "britanic_colored.png");
            LabelStyle style = new LabelStyle(region, Color.WHITE);
            valueLabel = new WrappedLabel(subtitle, style, true);
        }
    }


    private void createCaptionLabel() {
        if (caption != null) {
            ResourceRegion region = AssetManager.getInstance().loadTrueTypeFont("Britannic_Bold.ttf", 28);
            LabelStyle style = new LabelStyle(region, Color.WHITE);
            captionLabel = new WrappedLabel(caption, style);
        }
    }


    private void createTitleLabel() {
        if (title != null) {
            ResourceRegion region = AssetManager.getInstance().loadTrueTypeFont("Britannic_Bold.ttf", 28);
            LabelStyle style = new LabelStyle(region, Color.WHITE);
            titleLabel = new WrappedLabel(title, style);
        }
    }

    @Override
    public void addActors() {
        addActor(titleLabel);
        addActor(captionLabel);
        addActor(valueLabel);
        addActor(goldChip);
        addActor(shieldGlow);
        // The glow is added before the level icon, so the icon draws on top of it.
        addActor(levelIcon);
    }

    @Override
    public float getLeftInset() {
        return layout.x;
    }

    @Override
    public float getYOffset() {
        return layout.y;
    }


    @Override
    public float getWidth() {
        return layout.width;
    }

    @Override
    public float getHeight() {
        return layout.height;
    }


    /**
     * Stores the title text; nothing is built until canStart.
     */
    public void loadAnimationFile(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Stores the text shown in the value label next to the gold chip.
     */
    public void createLoadCallback(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Stores the caption text shown before the value.
     */
    public void startLoadedAnimation(String caption) {
        this.caption = caption;
    }
}
