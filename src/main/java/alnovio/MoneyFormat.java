/*
 * Formats whole amounts as text, either with thousands separators or in a short K/M/B form with up
 * to two decimals, and parses numbers with a fallback value.
 */
package alnovio;

public class MoneyFormat
{
    public static String formatWithCommas(long amount) {
        StringBuffer sb = new StringBuffer(Long.toString(amount));
        // Commas go in from the right every three digits: "1234567" gets one at index 4 and then
        // one at index 1, giving "1,234,567".
        int i = sb.length() - 3;
        while (i > (amount < 0 ? 1 : 0)) {
            sb.insert(i, ',');
            i -= 3;
        }
        return sb.toString();
    }

    public static String formatCompact(long amount) {

        String result = "";
        // Negative amounts are formatted as positive and prefixed with a minus sign.
        if (amount < 0) {
            result = "-" + formatCompact(-1 * amount);
        } else if (amount >= 1000000000) {
            result = Long.toString((int) (amount / 1000000000.0));
            double decimals = amount % 1000000000.0;
            if ((int) (decimals / 10000000) > 0) {
                // decimals/10000000 keeps the first two fractional digits of the billions; the M
                // and K branches do the same with their own divisors.
                result = result + "." + formatDecimal((int) (decimals / 10000000));
            }
            result = result + "B";
        } else if (amount >= 1000000) {
            result = Integer.toString((int) (amount / 1000000));
            double decimals = amount % 1000000;
            if ((int) (decimals / 10000) > 0) {
                // For 1,234,567 the remainder 234,567 gives 23, so the result is "1.23M";
                // 1,500,000 gives 50, which is trimmed to "1.5M".
                result = result + "." + formatDecimal((int) (decimals / 10000));
            }
            result = result + "M";
        } else if (amount >= 1000) {
            result = Integer.toString((int) (amount / 1000));
            double decimals = amount % 1000;
            if ((int) (decimals / 10) > 0) {
                result = result + "." + formatDecimal((int) (decimals / 10));
            }
            result = result + "K";
        } else {
            result = Long.toString(amount);
        }

        return result;
    }

    /**
     * Takes the two fractional digits as 0–99, drops a trailing zero and keeps a leading one: 50
     * gives "5", 5 gives "05", 23 gives "23".
     */
    private static String formatDecimal(int value) {
        String result;
        if (value % 100 == 0) {
            result = Integer.toString(value / 100);
        } else if (value % 10 == 0) {
            result = Integer.toString(value / 10);
        } else if (value < 10) {
            // keep the leading zero of a two-digit fraction
            result = "0" + value;
        } else {
            result = Integer.toString(value);
        }
        return result;
    }

    public static int parseIntOrDefault(String intAsString, int defaultValue) {
        if (intAsString != null) {
            try {
                // Null or unparsable input returns defaultValue unchanged.
                defaultValue = Integer.parseInt(intAsString);
            } catch (NumberFormatException nfe) {
                // return the default value
            }
        }
        return defaultValue;
    }

    public static long parseLongOrDefault(String intAsString, long defaultValue) {
        if (intAsString != null) {
            try {
                defaultValue = Long.parseLong(intAsString);
            } catch (NumberFormatException nfe) {
                // return the default value
            }
        }
        return defaultValue;
    }
    
    
}
