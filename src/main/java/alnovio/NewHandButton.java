package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * Right button of END_GAME_MODE: deals a new hand with the bet amount and type still chosen on the table screen, as DealButton does. The width is set by BottomBar.
 */
public class NewHandButton extends ActionButton {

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
        return "New Hand";
    }

    @Override
    protected String getIconName() {
        return "icon_deal";
    }

    @Override
    protected float getButtonX() {
        return icon.getWidth() / 1.5f;
    }

    @Override
    protected void onClick() {
        TableScreen tableScreen = (TableScreen)GameAudio.INSTANCE.getScreen();
        TelletiaPokerApplication.getInstance().getPlayer().perform(tableScreen.getBetAmount(), tableScreen.getBetType());
    }
}
