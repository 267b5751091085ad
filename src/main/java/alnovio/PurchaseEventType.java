package alnovio;

/**
 * Outcomes of an in-app purchase, posted to the application's listeners.
 */
public enum PurchaseEventType {
	PURCHASE_SUCCESS,
	PURCHASE_FAILED,
	PURCHASE_CANCELLED
}
