/*
 * Attribute named GameStyle whose value is the style's numeric code, e.g. OMAHA stores 1.
 * parseValue is the fallback for GameStyle.parse: it logs the rejected code and returns DEFAULT.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class GameStyleAttribute extends Attribute
{
    public GameStyleAttribute(GameStyle value)
    {
        this.value = value.getCode();
    }

    @Override
    public String getName()
    {
        return "GameStyle";
    }

    static <T> GameStyle parseValue(int styleValue)
    {
        TelletiaPokerApplication.getInstance().logMessage("Invalid parameter: GameStyle=" + styleValue + "  Can not parse this value returning DEFAULT value.");
        return GameStyle.DEFAULT;
    }
}
