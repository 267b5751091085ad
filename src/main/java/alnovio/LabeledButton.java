/*
 * Group combining a skin image button with an optional centered text label. The constructors build
 * nothing: canStart creates the button from the ButtonData and then the label, and addActors
 * attaches both. Width and height come from the packed size of the button's up region in its skin.
 * Disabling goes through runOrQueue with an EnableToggleAction.
 */
package alnovio;

import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class LabeledButton extends AnimatedGroup {

    private ButtonData config;
    private WrappedLabel label;
    SkinImageButton button;
    private String text;
    private LabelStyle labelStyle;

    public LabeledButton() {

    }

    public LabeledButton(ButtonData config) {
        this(config, null, "");
    }

    public LabeledButton(ButtonData config, LabelStyle labelStyle) {
        this(config, labelStyle, "");
    }

    public LabeledButton(ButtonData config, LabelStyle labelStyle, String text) {
        super();
        this.config = config;
        this.labelStyle = labelStyle;
        this.text = text;
    }

    @Override
    public boolean canStart() {
        // The button must exist before the label, because centering the label reads the button's
        // size.
        createButton();
        createLabel();
        return true;
    }

    private void createLabel() {
        // Null or empty text creates no label.
        if (text != null && !text.isEmpty()) {
            label = new WrappedLabel(text, labelStyle);
            label.setTouchable(Touchable.disabled);
            centerLabel();
        }
    }

    private void createButton() {
        button = new SkinImageButton(config);
    }

    @Override
    public void addActors() {
        addActor(button);
        addActor(label);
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
        return AssetManager.findAtlasRegion(config.skin.getSkinName(), config.up).packedWidth;
    }

    @Override
    public float getHeight() {
        return AssetManager.findAtlasRegion(config.skin.getSkinName(), config.up).packedHeight;
    }

    public String getText() {
        return text;
    }

    /**
     * If there was no text before, a label is created and added now, which needs the button and so
     * relies on canStart having run. Otherwise the existing label is updated in place and
     * recentered.
     */
    public void setText(String text) {
        if (this.text == null || this.text.isEmpty()) {
            this.text = text;
            createLabel();
            addActor(label);
        } else {
            this.text = text;
            label.setText(this.text);
            centerLabel();
        }
    }

    public void setLabelStyle(LabelStyle style) {
        this.labelStyle = style;
    }

    public void setLabelScale(final float scale) {
        label.setScale(scale);
    }

    public WrappedLabel getLabel() {
        return label;
    }

    /**
     * E.g. a button 200 by 60 with text 80 by 20 puts the label at x 60, y 20.
     */
    private void centerLabel() {
        TextBounds bounds = label.getTextBounds();
        label.setX((button.getWidth() - bounds.width) / 2);
        label.setY(button.getHeight() / 2 - bounds.height / 2);
    }

    public void setDisabled(final boolean disabled) {
        runOrQueue(new EnableToggleAction(this, disabled));
    }
}
