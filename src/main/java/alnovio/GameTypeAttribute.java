/*
 * Attribute named GameType whose value is the type's numeric code, e.g. SINGLE_PLAYER stores 5.
 * parseValue is the fallback for GameType.parse: it logs the rejected code and returns DEFAULT.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class GameTypeAttribute extends Attribute
{
    public GameTypeAttribute(GameType value)
    {
        this.value = value.getCode();
    }

    @Override
    public String getName()
    {
        return "GameType";
    }

    static <T> GameType parseValue(int typeValue)
    {
        TelletiaPokerApplication.getInstance().logMessage("Invalid parameter: GameType=" + typeValue + "  Can not parse this value returning DEFAULT value.");
        return GameType.DEFAULT;
    }
}
