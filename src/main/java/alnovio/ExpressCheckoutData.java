/*
 * Holds the PayPal express checkout read from a ConfigReader whose keys have no prefix;
 * ExpressCheckoutDialog shows it and ExpressCheckoutListener sends its token on confirm.
 */
package alnovio;

/**
 * The PayPal express checkout the dialog shows: its token, amount, currency and description.
 */
public class ExpressCheckoutData
{
	public final String token;
	public final String amount;
	public final String currency;
	public final String description;
	public final String itemName;

	public ExpressCheckoutData(ConfigReader data)
	{
		// A ConfigException is logged and the fields not yet read keep these starting values, so
		// isValid is false whenever the token was not read.
		String t = null, a = "", c = "", d = "", i = "";
		try
		{
			t = data.getString("Token", true);
			a = data.getStringOrDefault("Amount", false, "");
			c = data.getStringOrDefault("Currency", false, "");
			d = data.getStringOrDefault("Description", false, "");
			i = data.getStringOrDefault("ItemName", false, "");
		}
		catch (ConfigException e)
		{
			Logger.logException(e);
		}
		token       = t;
		amount      = a;
		currency    = c;
		description = d;
		itemName    = i;
	}

	/** Amount with its currency, e.g. "4.99 USD". */
	public String getPriceText()
	{
		// Trimming drops the space when the currency is empty: "4.99" with "" gives "4.99", and
		// both empty give "".
		return (amount + " " + currency).trim();
	}

	public boolean isValid()
	{
		return token != null && token.length() > 0;
	}
}
