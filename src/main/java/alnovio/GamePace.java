/*
 * Enum of game paces with codes 0 and 1 plus DEFAULT as -1. parse converts any value through its
 * string form to an int, so 1 and "1" both give RUSH; other codes, including -1, are logged and
 * become DEFAULT.
 */
package alnovio;

public enum GamePace
{
    
    DEFAULT(-1),
    NORMAL(0),
    RUSH(1);

    private GamePace(int value)
    {
        code = value;
    }


    public int getCode()
    {
        return code;
    }

    public static <T> GamePace parse(T code)
    {
        // Non-numeric input, including null, which becomes the string "null", makes parseInt throw
        // NumberFormatException.
        int paceCode = Integer.parseInt(String.valueOf(code));
        if (paceCode == NORMAL.getCode())
            return NORMAL;
        if (paceCode == RUSH.getCode())
            return RUSH;
        return GamePaceAttribute.parseValue(paceCode);
    }

    private final int code;
}
