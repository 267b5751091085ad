package alnovio;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;

/**
 * Check box drawn from three regions of the challenge atlas: marked when checked, normal when
 * not, and its own image when disabled. A tap toggles it, as for any libGDX button.
 */
public class CheckboxView extends ImageButton {

    static final String ATLAS = "Challenge/challenge.atlas";

    public CheckboxView(String checkedRegion, String uncheckedRegion, String disabledRegion) {
        super(createStyle(checkedRegion, uncheckedRegion, disabledRegion));
    }

    private static ImageButtonStyle createStyle(String checkedRegion, String uncheckedRegion,
                                                String disabledRegion) {
        SkinWrapper skin = AssetManager.getInstance().getSkin(ATLAS);
        ImageButtonStyle style = new ImageButtonStyle();
        style.imageUp = skin.getDrawable(uncheckedRegion);
        style.imageChecked = skin.getDrawable(checkedRegion);
        style.imageDisabled = skin.getDrawable(disabledRegion);
        return style;
    }

    public void check() {
        setChecked(true);
    }

    public void uncheck() {
        setChecked(false);
    }
}
