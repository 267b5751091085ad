/*
 * Enum of game styles with codes 0 to 4 and DEFAULT as -1. parse converts any value through its
 * string form to an int, so 2 and "2" both give ULTIMATE; -1 itself is not matched, so it is
 * logged like any unknown code.
 */
package alnovio;

public enum GameStyle
{
    
    DEFAULT(-1),
    TEXAS_HOLDEM(0),
    OMAHA(1),
    ULTIMATE(2),
    THREE_CARD_POKER(3),
    LET_IT_RIDE(4);

    private GameStyle(int value)
    {
        code = value;
    }


    public int getCode()
    {
        return code;
    }

    public static <T> GameStyle parse(T code)
    {
        // Non-numeric input, null included, makes parseInt throw NumberFormatException before any
        // match.
        int styleCode = Integer.parseInt(String.valueOf(code));
        if (styleCode == TEXAS_HOLDEM.getCode())
            return TEXAS_HOLDEM;
        if (styleCode == OMAHA.getCode())
            return OMAHA;
        if (styleCode == ULTIMATE.getCode())
            return ULTIMATE;
        if (styleCode == THREE_CARD_POKER.getCode())
            return THREE_CARD_POKER;
        if (styleCode == LET_IT_RIDE.getCode())
            return LET_IT_RIDE;
        // Only codes 0 to 4 map to a style here; every other code is logged and becomes
        // DEFAULT.
        return GameStyleAttribute.parseValue(styleCode);
    }

    private final int code;
}
