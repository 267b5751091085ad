package alnovio;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.PurchaseResponse;

/**
 * Amazon in-app purchasing. A purchase goes to the PurchasingService; its answer comes to
 * {@link #onPurchaseResponse}, and a receipt goes to the server, which verifies it
 * (AMAZON_VERIFIED_TRANSACTION) before the receipt is fulfilled.
 */
public class AmazonBillingProvider extends BillingProvider implements PurchasingListener
{
	private AmazonOptionCallback purchaseCallback;
	private String               purchaseSku;

	@Override
	public int getMethodType()
	{
		return 10;
	}

	@Override
	protected boolean setup()
	{
		PurchasingService.registerListener(activity.getApplicationContext(), this);
		ready = true;
		return false;
	}

	/**
	 * Starts the purchase of a SKU; the callback is told the outcome.
	 */
	public void startAmazonPurchase(String sku, String payload, AmazonOptionCallback callback)
	{
		Logger.debug("BILLING_Amazon", "startAmazonPurchase()", "sku=", sku);
		purchaseCallback = callback;
		purchaseSku      = sku;
		if (!ready)
		{
			finish(null, null, "not_ready");
			return;
		}
		PurchasingService.purchase(sku);
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response)
	{
		PurchaseResponse.RequestStatus status = response.getRequestStatus();
		Logger.debug("BILLING_Amazon", "onPurchaseResponse()", "status=", status);
		switch (status)
		{
			case SUCCESSFUL:
				if (response.getReceipt() != null && (purchaseSku == null || purchaseSku.equals(response.getReceipt().getSku())))
				{
					pendingToken = response.getReceipt().getReceiptId();
					finish(response.getReceipt().getReceiptId(), response.getUserId(), null);
				}
				else
				{
					finish(null, null, "unknown_receipt");
				}
				break;
			case ALREADY_PURCHASED:
				finish(null, null, "already_purchased");
				break;
			case INVALID_SKU:
				finish(null, null, "invalid_sku");
				break;
			case NOT_SUPPORTED:
				finish(null, null, "not_supported");
				break;
			case FAILED:
			default:
				// Amazon reports a purchase the user backed out of as FAILED
				finish(null, null, "failed");
				break;
		}
	}

	private void finish(String receiptId, String userId, String error)
	{
		AmazonOptionCallback callback = purchaseCallback;
		purchaseCallback = null;
		if (callback == null)
		{
			return;
		}
		if (error == null)
		{
			callback.onPurchaseSuccess(receiptId, userId);
		}
		else
		{
			callback.onPurchaseFailed(error);
		}
	}

	@Override
	protected boolean finishTransaction(String token)
	{
		PurchasingService.notifyFulfillment(token, FulfillmentResult.FULFILLED);
		return true;
	}

	@Override
	public void dispose()
	{
		purchaseCallback = null;
		super.dispose();
	}
}
