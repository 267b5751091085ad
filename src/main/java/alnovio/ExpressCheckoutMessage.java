package alnovio;

/**
 * SET_EXPRESS_CHECKOUT: the server set up a PayPal express checkout for the selected option. Keys:
 * PayerName, PayerEmail, PayerPhone and the checkout under Checkout. (Token!, Amount, Currency,
 * Description, ItemName), kept in {@link #data} without the prefix.
 */
public class ExpressCheckoutMessage extends BaseMessage
{
	private static final String[] CHECKOUT_KEYS = { "Token", "Amount", "Currency", "Description", "ItemName" };

	public ConfigReader data;
	public String       payerName;
	public String       payerEmail;
	public String       payerPhone;

	public ExpressCheckoutMessage(ConfigReader reader, String prefix) throws ConfigException
	{
		super(ErrorType.SET_EXPRESS_CHECKOUT);
		payerName  = reader.getStringOrDefault(prefix + "PayerName", false, "");
		payerEmail = reader.getStringOrDefault(prefix + "PayerEmail", false, "");
		payerPhone = reader.getStringOrDefault(prefix + "PayerPhone", false, "");

		reader.getString(prefix + "Checkout.Token", true);
		data = new ConfigReader();
		for (String key : CHECKOUT_KEYS)
		{
			String value = reader.get(prefix + "Checkout." + key);
			if (value != null)
			{
				data.put(key, value);
			}
		}
	}

	@Override
	public void appendDebug(StringBuffer output)
	{
		super.appendDebug(output);
		output.append("payerName = ").append(payerName).append("\n");
		output.append("payerEmail = ").append(payerEmail).append("\n");
		output.append("data = ").append(data).append("\n");
	}
}
