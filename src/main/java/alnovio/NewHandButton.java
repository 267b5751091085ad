package alnovio;

/**
 * Right button of END_GAME_MODE: deals a new hand with the bet amount and type still chosen on the table screen, as DealButton does. The width is set by BottomBar.
 */
public class NewHandButton extends DealButton {

    @Override
    public String getLabel() {
        return "New Hand";
    }
}
