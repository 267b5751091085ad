package alnovio;

/**
 * A store price text taken apart (PriceFormatter.parse): the text before and after the number
 * (currency symbol or code), the amount, the decimals shown and the separators used, so another
 * amount can be written the same way.
 */
public class PriceValue {

	final String prefix;
	final String suffix;
	final double amount;
	final int decimals;
	final char decimalSeparator;
	final char groupingSeparator;

	PriceValue(String prefix, String suffix, double amount, int decimals, char decimalSeparator, char groupingSeparator) {
		this.prefix = prefix;
		this.suffix = suffix;
		this.amount = amount;
		this.decimals = decimals;
		this.decimalSeparator = decimalSeparator;
		this.groupingSeparator = groupingSeparator;
	}

	public double getAmount() {
		return amount;
	}
}
