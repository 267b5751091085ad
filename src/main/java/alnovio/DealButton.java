/*
 * Bet-mode button that submits the table screen's chosen bet by passing its bet amount and bet
 * type to the application's current player.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class DealButton extends ActionButton {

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
        return "Deal";
    }

    @Override
    protected String getIconName() {
        return "icon_deal";
    }

    @Override
    protected float getButtonX() {
        // With a 60-pixel icon, the content x is 40.
        return icon.getWidth() / 1.5f;
    }

    @Override
    protected void onClick() {
        TableScreen tableScreen = (TableScreen)GameAudio.INSTANCE.getScreen();
        TelletiaPokerApplication.getInstance().getPlayer().perform(tableScreen.getBetAmount(), tableScreen.getBetType());
    }
}
