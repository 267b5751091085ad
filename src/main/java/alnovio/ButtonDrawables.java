/*
 * Image button style that sets only the up, down and disabled images; the button's own background
 * drawables stay null.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

class ButtonDrawables extends ImageButtonStyle {

    public ButtonDrawables(Drawable normal, Drawable down, Drawable disabled) {
        super();

        imageUp = normal;
        imageDown = down;
        imageDisabled = disabled;
    }
}
