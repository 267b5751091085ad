/*
 * Group showing an icon beside a text label, with the label's font fetched by size and drawn in
 * the given colour. The constructors build the label and add both children, with the alignment
 * deciding the add order. setText later changes the text and moves the icon to the chosen side.
 * The reported width is the icon width plus the text width, and the height is the larger of the
 * two heights.
 */
package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class IconWithLabel extends Group {

    private final int fontSize;
    private Alignment alignment = Alignment.RIGHT;
    private Label label;
    private BitmapFont font;
    private final Color color;
    private SkinImage iconImage;
    private String text;

    /**
     * Any value is turned into text with String.valueOf, so a null value shows as the text null.
     */
    public <T> IconWithLabel(T text, SkinImage iconImage, int fontSize, Color color, Alignment alignment) {
        super();
        this.text = String.valueOf(text);
        this.iconImage = iconImage;
        this.fontSize = fontSize;
        this.color = color;
        this.alignment = alignment;
        createLabel();
        layoutChildren();
    }

    public <T> IconWithLabel(T text, SkinImage iconImage, int fontSize, Color color) {
        this(text, iconImage, fontSize, color, Alignment.RIGHT);
    }

    public <T> IconWithLabel(T text, SkinImage iconImage, int fontSize, Alignment alignment) {
        this(text, iconImage, fontSize, Color.valueOf("ffffb1"), alignment);
    }

    private void createLabel() {
        font = AssetManager.getInstance().getFont("Roboto-Regular.ttf", fontSize);
        LabelStyle labelStyle = new LabelStyle(font, color);
        label = new WrappedLabel(text, labelStyle);
    }

    /**
     * Only adds the children, icon or label first by alignment, while setText sets positions. A
     * null alignment throws NullPointerException at the switch.
     */
    private void layoutChildren() {
        switch (alignment) {
            case LEFT:
                addActor(iconImage);
                addActor(label);
                break;
            case RIGHT:
                addActor(label);
                addActor(iconImage);
                break;
        }
    }

    /**
     * For LEFT the icon is placed just left of the label's x. For RIGHT it starts at the label's
     * text width, so text 120 wide puts the icon at x 120.
     */
    public <T> void setText(T text) {
        String newText = String.valueOf(text);
        label.setText(newText);
        setWidth(getWidth());

        switch (alignment) {
            case LEFT:
                iconImage.setX((label.getX() - iconImage.getWidth()));
                break;
            case RIGHT:
                iconImage.setX((label.getTextBounds().width));
        }
    }

    @Override
    public float getWidth() {
        return iconImage.getWidth() + label.getTextBounds().width;
    }

    @Override
    public float getHeight() {
        return Math.max(iconImage.getHeight(), label.getTextBounds().height);
    }

    public void reset() {

    }
}
