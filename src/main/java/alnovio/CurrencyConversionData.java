/*
 * Reads currency-conversion state from the prefix's Conversion. keys and reports itself as
 * CONVERSION. It holds whether the currency was converted (default false) and the previous balance
 * (default -1).
 */
package alnovio;

public class CurrencyConversionData extends BaseMessage
{
	public static String dataName = "floatingBarData";

	public boolean currencyConverted;
	public long previousBalance;

	public CurrencyConversionData(ConfigReader reader, String prefix) throws ConfigException
	{
		super();
		//Conversion
		currencyConverted = reader.getBoolean(prefix + "Conversion.CurrencyConverted", false, false);
		// A stored -1 cannot be told apart from a missing key.
		previousBalance = reader.getLong(prefix + "Conversion.PreviousBalance", false, -1L);
	}

	@Override
	public void describe(StringBuffer sb)
	{
		super.describe(sb);
		sb.append("currencyConverted = " + currencyConverted).append("\n");
		sb.append("previousBalance = " + previousBalance).append("\n");
		sb.append("----\n");
	}

	@Override
	protected MessageKind getType()
	{
		return DataType.CONVERSION;
	}
}
