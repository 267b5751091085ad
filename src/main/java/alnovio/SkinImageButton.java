/*
 * Image button whose up, down and optional disabled images are looked up by name in a SkinWrapper.
 * The names are kept so that onUpdate can rebuild the style from the skin, which picks up a newer
 * skin version.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class SkinImageButton extends ImageButton implements Updatable {

    private String upName;
    private String downName;
    private String disabledName;
    private SkinWrapper skin;

    public SkinImageButton(SkinWrapper skin, String up, String down) {
        // The drawables are built in the super call, so a null skin throws before any field is
        // set.
        super(createDrawables(skin, up, down, null));
        this.skin = skin;
        this.upName = up;
        this.downName = down;
        this.disabledName = null;
    }

    public SkinImageButton(SkinWrapper skin, String up, String down, String disabled) {
        super(createDrawables(skin, up, down, disabled));
        this.skin = skin;
        this.upName = up;
        this.downName = down;
        this.disabledName = disabled;
    }

    public SkinImageButton(ButtonData config) {
        this(config.skin, config.up, config.down, config.disabled);
    }

    @Override
    public void onUpdate() {
        // Skips the rebuild when no up or down name is stored; a missing disabled name gives a
        // null disabled image.
        if (skin != null && upName != null && downName != null) {
            ButtonDrawables buttonDraw = new ButtonDrawables(skin.getDrawable(upName), skin.getDrawable(downName), disabledName == null ? null : skin.getDrawable(disabledName));
            setStyle(buttonDraw);
        }
    }

    private static ButtonDrawables createDrawables(SkinWrapper sprites, String up, String down, String disabled) {
        if(sprites==null){
            throw new RuntimeException("DpImageButton must get a skin instance to create a button, did you pass in a skin to the data?");
        }
        return new ButtonDrawables(sprites.getDrawable(up), sprites.getDrawable(down), disabled != null ? sprites.getDrawable(disabled) : null);
    }
}
