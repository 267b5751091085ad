/*
 * Left-hand button, shown with the call button in CHECK_1X_MODE, that asks the application's
 * current player to perform UltimateAction.Fold. It reuses the clear icon.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class FoldButton extends ActionButton {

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
        return "Fold";
    }

    @Override
    protected String getIconName() {
        return "icon_clear";
    }

    @Override
    protected float getButtonX() {
        return getWidth() * 0.52f - icon.getWidth() / 4;
    }

    @Override
    protected void onClick() {
        TelletiaPokerApplication.getInstance().getPlayer().perform(UltimateAction.Fold);
    }
}
