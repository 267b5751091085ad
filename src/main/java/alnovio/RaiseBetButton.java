package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * Right button of CHECK_2X_MODE: after the flop the player raises with the 2x play bet. (RaiseButton is the server's raise configuration message, not this button.)
 */
public class RaiseBetButton extends ActionButton {

    @Override
    protected String getNormalImage() {
        return "btn_right_normal";
    }

    @Override
    protected String getPressedImage() {
        return "btn_right_press";
    }

    @Override
    public String getLabel() {
        return "Raise";
    }

    @Override
    protected String getIconName() {
        return "icon_raise";
    }

    @Override
    protected float getButtonX() {
        return icon.getWidth() / 1.5f;
    }

    @Override
    protected void onClick() {
        TelletiaPokerApplication.getInstance().getPlayer().perform(UltimateAction.PlayBet2X);
    }
}
