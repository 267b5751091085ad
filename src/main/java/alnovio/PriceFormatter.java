package alnovio;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Reads a localized store price ("$4.99", "4,99 €", "US$ 1,234.50") and writes other amounts in
 * the same format, e.g. the price before a sale and the amount saved.
 */
public final class PriceFormatter {

	private PriceFormatter() {
	}

	/**
	 * Parses a price text. The last '.' or ',' followed by one or two digits is the decimal
	 * separator; other separators group thousands.
	 *
	 * @throws NumberFormatException when the text holds no number
	 */
	public static PriceValue parse(String text) {
		int start = -1;
		int end = -1;
		for (int i = 0; i < text.length(); i++) {
			if (Character.isDigit(text.charAt(i))) {
				if (start < 0) {
					start = i;
				}
				end = i + 1;
			}
		}
		if (start < 0) {
			throw new NumberFormatException("no amount in price: " + text);
		}
		String number = text.substring(start, end);
		char decimalSeparator = '.';
		char groupingSeparator = ',';
		int decimals = 0;
		int lastSep = Math.max(number.lastIndexOf('.'), number.lastIndexOf(','));
		if (lastSep >= 0 && number.length() - lastSep - 1 <= 2) {
			decimalSeparator = number.charAt(lastSep);
			groupingSeparator = decimalSeparator == '.' ? ',' : '.';
			decimals = number.length() - lastSep - 1;
		} else if (lastSep >= 0) {
			groupingSeparator = number.charAt(lastSep);
			decimalSeparator = groupingSeparator == '.' ? ',' : '.';
		}
		StringBuilder plain = new StringBuilder();
		for (int i = 0; i < number.length(); i++) {
			char c = number.charAt(i);
			if (Character.isDigit(c)) {
				plain.append(c);
			} else if (c == decimalSeparator && decimals > 0) {
				plain.append('.');
			}
		}
		double amount = Double.parseDouble(plain.toString());
		return new PriceValue(text.substring(0, start), text.substring(end), amount, decimals, decimalSeparator, groupingSeparator);
	}

	/**
	 * Writes an amount in the format of a parsed price.
	 *
	 * @param decimals the decimals to show, or -1 for as many as the parsed price has
	 */
	public static String format(PriceValue format, double amount, int decimals) {
		int digits = decimals >= 0 ? decimals : format.decimals;
		String plain = new BigDecimal(amount).setScale(digits, RoundingMode.HALF_UP).toPlainString();
		int dot = plain.indexOf('.');
		String whole = dot >= 0 ? plain.substring(0, dot) : plain;
		String fraction = dot >= 0 ? plain.substring(dot + 1) : "";
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < whole.length(); i++) {
			if (i > 0 && (whole.length() - i) % 3 == 0 && Character.isDigit(whole.charAt(i - 1))) {
				grouped.append(format.groupingSeparator);
			}
			grouped.append(whole.charAt(i));
		}
		if (fraction.length() > 0) {
			grouped.append(format.decimalSeparator).append(fraction);
		}
		return format.prefix + grouped + format.suffix;
	}
}
