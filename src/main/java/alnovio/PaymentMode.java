package alnovio;

/**
 * What the payments screen shows: the list of payment methods, or the options of the selected
 * method.
 */
public enum PaymentMode
{
	PAYMENT_METHODS,
	PAYMENT_OPTIONS
}
