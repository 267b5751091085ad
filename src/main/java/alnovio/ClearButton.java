/*
 * Bet-mode button that clears the chosen bet by setting no selected button on both the table
 * screen's bet controls and its bet bar; it sends nothing to the player.
 */
package alnovio;

public class ClearButton extends ActionButton {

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
        return "Clear";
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
        // GameAudio's current screen must be a TableScreen here, or the cast throws
        // ClassCastException.
        TableScreen tableScreen = (TableScreen)GameAudio.INSTANCE.getScreen();
        tableScreen.getBetControls().setSelected((ActionButton) null);
        tableScreen.getBetBar().setSelected((ActionButton) null);
    }
}
