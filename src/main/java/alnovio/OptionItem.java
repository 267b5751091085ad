package alnovio;

/**
 * A payment option the user can pick on the payments screen or in a purchase popup: the payment
 * type that handles it (1/2 PayPal, 4 Google in-app, 10 Amazon in-app), the server's option id,
 * the store SKU, the price and texts.
 */
public class OptionItem
{
	private final int    type;
	private final String productCode;
	private final String id;
	private final String price;
	private final String currency;
	private final String name;
	private final String bonus;
	private final float  amount;
	private final String extra;

	public OptionItem(int type, String productCode, String id, String price, String currency, String name, String bonus, String description, String imageUrl, float amount, String extra)
	{
		this.type        = type;
		this.productCode = productCode;
		this.id          = id;
		this.price       = price;
		this.currency    = currency;
		this.name        = name;
		this.bonus       = bonus;
		this.amount      = amount;
		this.extra       = extra;
	}

	/** The payment type handling this option. */
	public int getType()
	{
		return type;
	}

	/** The server's option id, also the id the store sells it under. */
	public String getId()
	{
		return id;
	}

	public String getCurrency()
	{
		return currency;
	}

	public String getName()
	{
		return name;
	}

	public String getBonus()
	{
		return bonus;
	}

	/** The price as a number. */
	public float getAmount()
	{
		return amount;
	}

	public String getExtra()
	{
		return extra;
	}

	@Override
	public String toString()
	{
		return "OptionItem{type=" + type + ", id=" + id + ", product=" + productCode + ", price=" + currency + price + ", amount=" + amount + "}";
	}
}
