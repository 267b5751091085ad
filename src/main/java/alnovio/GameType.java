/*
 * Enum of game types whose codes are not consecutive: 1, 2 and 5, with DEFAULT as -1. parse maps
 * those three codes to CASH, TOUR and SINGLE_PLAYER; anything else, such as 3 or -1, is logged and
 * becomes DEFAULT.
 */
package alnovio;

public enum GameType
{
    
    DEFAULT(-1),
    CASH(1),
    TOUR(2),
    SINGLE_PLAYER(5);

    private GameType(int value)
    {
        code = value;
    }


    public int getCode()
    {
        return code;
    }

    public static <T> GameType parse(T code)
    {
        // The value goes through String.valueOf, so an Integer or a numeric string both work;
        // non-numeric input throws NumberFormatException.
        int typeCode = Integer.parseInt(String.valueOf(code));
        if (typeCode == CASH.getCode())
            return CASH;
        if (typeCode == TOUR.getCode())
            return TOUR;
        if (typeCode == SINGLE_PLAYER.getCode())
            return SINGLE_PLAYER;
        return GameTypeAttribute.parseValue(typeCode);
    }

    private final int code;
}

// Referenced classes of package alnovio:
//            GameTypeAttribute
