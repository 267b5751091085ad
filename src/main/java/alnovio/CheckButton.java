/*
 * Left-hand button that asks the application's current player to perform UltimateAction.Check.
 * SmallCheckButton inherits its label, icon and click and only swaps in smaller images and a
 * shifted content position.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class CheckButton extends ActionButton {

    @Override
    protected String getNormalImage() {
        return "btn_left_normal";
    }

    @Override
    protected String getPressedImage() {
        return "btn_left_press";
    }

    @Override
    public String getLabel() {
        return "Check";
    }

    @Override
    protected String getIconName() {
        return "icon_check";
    }

    @Override
    protected float getButtonX() {
        return getWidth() * 0.52f - icon.getWidth() / 4;
    }

    @Override
    protected void onClick() {
        TelletiaPokerApplication.getInstance().getPlayer().perform(UltimateAction.Check);
    }
}
