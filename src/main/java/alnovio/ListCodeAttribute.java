/*
 * Attribute named ListCode whose value is the list code's number, e.g. FAST stores 1. parseValue
 * is the fallback ListCode.parse uses: it logs the rejected number and returns DEFAULT.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class ListCodeAttribute extends Attribute
{
    public ListCodeAttribute(ListCode value)
    {
        this.value = value.getCode();
    }

    @Override
    public String getName()
    {
        return "ListCode";
    }

    static <T> ListCode parseValue(int listCodeValue)
    {
        TelletiaPokerApplication.getInstance().logMessage("Invalid parameter: TurnDuration=" + listCodeValue + "  Can not parse this value returning DEFAULT value.");
        return ListCode.DEFAULT;
    }
}
