/*
 * Enum of list codes, NORMAL as 0 and FAST as 1, with DEFAULT as -1. parse reads any value as an
 * int through its string form; any other number is logged and becomes DEFAULT, and non-numeric
 * input throws.
 */
package alnovio;

public enum ListCode
{
    DEFAULT(-1),
    NORMAL(0),
    FAST(1);

    private ListCode(int value)
    {
        code = value;
    }


    public int getCode()
    {
        return code;
    }

    public static <T> ListCode parse(T code)
    {
        int codeValue = Integer.parseInt(String.valueOf(code));
        if (codeValue == NORMAL.getCode())
            return NORMAL;
        if (codeValue == FAST.getCode())
            return FAST;
        return ListCodeAttribute.parseValue(codeValue);
    }

    private final int code;
}
