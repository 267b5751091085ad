package alnovio;

/**
 * The store's price of one SKU, as the billing provider reports it: the text to show (already
 * formatted with its currency), the amount in micros and the currency code. Popups put the
 * formatted price into their #Client_Price# texts.
 */
public class PriceData
{
	private final String sku;
	private final String formattedPrice;

	public PriceData(String sku, String formattedPrice)
	{
		this.sku            = sku;
		this.formattedPrice = formattedPrice;
	}

	/** The price text to show, e.g. "$4.99". */
	public String getFormattedPrice()
	{
		return formattedPrice;
	}

	/** Same as {@link #getFormattedPrice()}. */
	public String getValue()
	{
		return formattedPrice;
	}

	@Override
	public String toString()
	{
		return sku + "=" + formattedPrice;
	}
}
