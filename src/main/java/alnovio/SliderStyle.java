/*
 * Drawables for Slider: the track background and the fill drawn from its start edge.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class SliderStyle {

    public Drawable background;
    public Drawable knob;

    public SliderStyle() {
    }

    public SliderStyle(Drawable background, Drawable knob) {
        this.background = background;
        this.knob = knob;
    }
}
