/*
 * Bottom-bar button that, when tapped, asks the application's current player to perform
 * UltimateAction.PlayBet4X. The other overrides give it the small right-hand images, the "4x Ante"
 * label and icon, and a label size of 25.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class Ante4xButton extends ActionButton {

    @Override
    protected String getNormalImage() {
        return "btn_right_small_normal";
    }

    @Override
    protected String getPressedImage() {
        return "btn_right_small_press";
    }

    @Override
    public String getLabel() {
        return "4x Ante";
    }

    @Override
    protected String getIconName() {
        return "icon_x4ante";
    }

    @Override
    protected float getButtonX() {
        return icon.getWidth() / 2;
    }

    @Override
    protected int getLabelSize() {
        return 25;
    }

    @Override
    protected void onClick() {
        TelletiaPokerApplication.getInstance().getPlayer().perform(UltimateAction.PlayBet4X);
    }
}
