/*
 * End-of-hand button that reopens betting. Tapping it registers this button as the table screen's
 * bet button, shows the bet panel, sets the bet ratio to 0.3 and shows the bet controls.
 */
package alnovio;

public class ChangeBetButton extends ActionButton {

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
        return "Change Bet";
    }

    @Override
    protected String getIconName() {
        return "icon_change_bet";
    }

    @Override
    protected int getLabelSize() {
        return 27;
    }

    @Override
    protected float getButtonX() {
        // With a width of 300 and an icon of 40, x is 156 - 10 = 146.
        return getWidth() * 0.52f - icon.getWidth() / 4;
    }

    @Override
    protected void onClick() {
        TableScreen screen = (TableScreen)GameAudio.INSTANCE.getScreen();
        screen.setBetButton(this);
        BetScreen betScreen = (BetScreen)ActivityHolder.getGameScreen().getScreen();
        betScreen.setBetPanelVisible(true);
        screen.setBetRatio(0.3f);
        screen.showBetControls();
    }
}
