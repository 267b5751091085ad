/*
 * Attribute named GamePace whose value is the pace's numeric code, e.g. RUSH stores 1. parseValue
 * is the fallback GamePace.parse uses: it logs the rejected code and returns DEFAULT.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class GamePaceAttribute extends Attribute
{
    public GamePaceAttribute(GamePace value)
    {
        this.value = value.getCode();
    }

    @Override
    public String getName()
    {
        return "GamePace";
    }

    static <T> GamePace parseValue(int paceValue)
    {
        TelletiaPokerApplication.getInstance().logMessage("Invalid parameter: GamePace=" + paceValue + "  Can not parse this value returning DEFAULT value.");
        return GamePace.DEFAULT;
    }
}
