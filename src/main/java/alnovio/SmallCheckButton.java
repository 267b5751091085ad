/*
 * Smaller pre-flop check button: the same click and label as CheckButton, with small images and
 * the content shifted 5% further right.
 */
package alnovio;

public class SmallCheckButton extends CheckButton {

    @Override
    protected String getNormalImage() {
        return "btn_left_small_normal";
    }

    @Override
    protected String getPressedImage() {
        return "btn_left_small_press";
    }

    @Override
    protected float getButtonX() {
        return super.getButtonX() * 1.05f;
    }
}
