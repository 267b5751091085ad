package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * Middle button of PRE_FLOP_MODE: the 3x play bet before the flop. The width is set by BottomBar.
 */
public class PotSizeButton extends ActionButton {

    @Override
    protected String getNormalImage() {
        return "btn_middle_small_normal";
    }

    @Override
    protected String getPressedImage() {
        return "btn_middle_small_press";
    }

    @Override
    public String getLabel() {
        return "3x Pot";
    }

    @Override
    protected String getIconName() {
        return "icon_pot_size";
    }

    @Override
    protected float getButtonX() {
        return icon.getWidth() / 2;
    }

    @Override
    protected void onClick() {
        TelletiaPokerApplication.getInstance().getPlayer().perform(UltimateAction.PlayBet3X);
    }
}
