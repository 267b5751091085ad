package alnovio;

/**
 * Told how a direct store purchase of a popup's SKUs ended (AppUtil.purchaseIfAvailable).
 */
public interface PurchaseCallback {

	/**
	 * @param sku       the SKU that was bought or tried
	 * @param purchased true when the store charged the user, false when it was cancelled or failed
	 */
	void onPurchaseFinished(String sku, boolean purchased);
}
