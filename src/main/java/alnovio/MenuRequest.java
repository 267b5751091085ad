/*
 * Describes a request to move to another screen, read from config keys that share a screen-name
 * prefix, or built from a bare destination id. For destinations 3 and 9 it also loads purchase
 * details: currency, category and a server payload. The reader it was built from is kept so that
 * later code can read more keys from it.
 */
package alnovio;

public class MenuRequest extends BaseMessage {

    public final int screenDest;
    public final int screenMode;
    public int currencyId;
    public int purchaseCategory;
    public String serverPayload;

    private final String screenName;
    private ConfigReader reader;

    /**
     * ScreenDest is required and may throw ConfigException; ScreenMode is optional and defaults to
     * -1.
     */
    public MenuRequest(ConfigReader reader, String screenName) throws ConfigException {
        this.reader = reader;
        this.screenName = screenName;
        screenDest = reader.getInt(screenName + "ScreenDest", true);
        // screenDest is assigned before this switch because loadPurchaseInfo reads it to pick the
        // fallback currency.
        switch (screenDest) {
        case 3:
        case 9:
            loadPurchaseInfo(reader, screenName);
            break;
        default:
            break;
        }
        screenMode = reader.getIntOrDefault(screenName + "ScreenMode", false, -1);
    }

    /**
     * Built without config: the reader and screen name stay null, screenMode is -1, and the
     * purchase fields keep 0 and null.
     */
    public MenuRequest(int screenDest) {
        screenName = null;
        this.screenDest = screenDest;
        screenMode = -1;
    }

    @Override
    protected MessageKind getType() {
        // Always returns null; this message reports no kind.
        return null;
    }

    public ConfigReader getReader() {
        return reader;
    }

    /**
     * @return the screenName
     */
    public String getScreenName() {
        return screenName;
    }

    /**
     * All three keys are optional: a missing PurchaseCategory gives -1 and a missing ServerPayload
     * gives null.
     */
    protected void loadPurchaseInfo(ConfigReader reader, String screenName) throws ConfigException {
        currencyId = reader.getIntOrDefault(screenName + "CurrencyId", false, -1);
        // no currency set: fall back to a default that depends on the destination
        if (currencyId == -1) {
            // For example, with no CurrencyId key, destination 3 gets currency 5 and destination 9
            // gets currency 6.
            currencyId = screenDest == 3 ? 5
                    : 6;
        }
        purchaseCategory = reader.getIntOrDefault(screenName + "PurchaseCategory", false, -1);
        serverPayload = reader.getStringOrDefault(screenName + "ServerPayload", false, null);
    }

    @Override
    public void appendDebug(StringBuffer output) {
        super.appendDebug(output);
        output.append("screenDest = " + screenDest);
        output.append("\n");
        output.append("screenMode = " + screenMode);
        output.append("\n");
        output.append("currencyId = " + currencyId);
        output.append("\n");
        output.append("purchaseCategory = " + purchaseCategory);
        output.append("\n");
        output.append("serverPayload = " + serverPayload);
        output.append("\n");
        output.append("----\n");
    }
}
