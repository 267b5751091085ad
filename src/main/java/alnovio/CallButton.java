package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * Right button of CHECK_1X_MODE: after the river the player calls the dealer with the 1x play bet. The width is set by BottomBar.
 */
public class CallButton extends ActionButton {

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
        return "Call";
    }

    @Override
    protected String getIconName() {
        return "icon_call";
    }

    @Override
    protected float getButtonX() {
        return icon.getWidth() / 1.5f;
    }

    @Override
    protected void onClick() {
        TelletiaPokerApplication.getInstance().getPlayer().perform(UltimateAction.PlayBet1X);
    }
}
