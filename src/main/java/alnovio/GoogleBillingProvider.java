package alnovio;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingStandIn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play in-app billing (API v3). A purchase asks the billing service for a buy intent,
 * launches it with request code 451983 and reads the answer in {@link #handleActivityResult}; the
 * purchase data then goes to the server, and the token is consumed once the server verified it.
 */
public class GoogleBillingProvider extends BillingProvider
{
	public static final int    REQUEST_CODE = 451983;
	private static final int   API_VERSION  = 3;
	private static final String ITEM_TYPE   = "inapp";

	private IInAppBillingService  service;
	private GoogleOptionCallback  purchaseCallback;
	private String                purchaseSku;
	private String                purchasePayload;

	@Override
	public int getMethodType()
	{
		return 4;
	}

	@Override
	protected boolean setup()
	{
		service = InAppBillingStandIn.connect(activity);
		int response = (service != null) ? service.isBillingSupported(API_VERSION, activity.getPackageName(), ITEM_TYPE) : InAppResult.RESULT_BILLING_UNAVAILABLE;
		if (response == InAppResult.RESULT_OK)
		{
			ready = true;
			return false; // ready at once: the caller requests the methods itself
		}
		ready = false;
		if (problemCallback != null)
		{
			problemCallback.onBillingProblem(getMethodType(), new InAppResult(response, "Billing setup failed"));
		}
		return true;
	}

	/**
	 * Starts the purchase of a SKU; the callback is told the outcome.
	 */
	public void startGooglePurchase(Activity activity, String payload, String sku, GoogleOptionCallback callback)
	{
		Logger.debug("BILLING_Google", "startGooglePurchase()", "sku=", sku);

		purchaseCallback = callback;
		purchaseSku      = sku;
		purchasePayload  = payload;

		if (!ready || service == null)
		{
			finishPurchase(new InAppResult(InAppResult.CLIENT_NOT_READY, "Billing not ready"), null, null);
			return;
		}

		Bundle buy = service.getBuyIntent(API_VERSION, activity.getPackageName(), sku, ITEM_TYPE, payload);
		int response = buy.getInt(InAppBillingStandIn.RESPONSE_CODE, InAppResult.CLIENT_BAD_RESPONSE);
		if (response != InAppResult.RESULT_OK)
		{
			finishPurchase(new InAppResult(response, "Unable to buy item"), null, null);
			return;
		}

		PendingIntent pendingIntent = buy.getParcelable(InAppBillingStandIn.BUY_INTENT);
		if (pendingIntent != null)
		{
			try
			{
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
			}
			catch (Exception e)
			{
				finishPurchase(new InAppResult(InAppResult.CLIENT_SEND_INTENT_FAILED, e.getMessage()), null, null);
			}
		}
		else
		{
			// the service answered with the purchase itself
			Intent data = new Intent();
			data.putExtra(InAppBillingStandIn.RESPONSE_CODE, response);
			data.putExtra(InAppBillingStandIn.INAPP_PURCHASE_DATA, buy.getString(InAppBillingStandIn.INAPP_PURCHASE_DATA));
			data.putExtra(InAppBillingStandIn.INAPP_DATA_SIGNATURE, buy.getString(InAppBillingStandIn.INAPP_DATA_SIGNATURE));
			handleActivityResult(REQUEST_CODE, Activity.RESULT_OK, data);
		}
	}

	/**
	 * Reads the answer of the store's purchase screen.
	 *
	 * @return true when the result was this provider's
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_CODE)
		{
			return false;
		}
		if (data == null)
		{
			finishPurchase(new InAppResult(InAppResult.CLIENT_BAD_RESPONSE, "Null data in purchase result"), null, null);
			return true;
		}

		int response = data.getIntExtra(InAppBillingStandIn.RESPONSE_CODE, InAppResult.RESULT_OK);
		String purchaseData = data.getStringExtra(InAppBillingStandIn.INAPP_PURCHASE_DATA);
		String signature    = data.getStringExtra(InAppBillingStandIn.INAPP_DATA_SIGNATURE);

		if (resultCode == Activity.RESULT_OK && response == InAppResult.RESULT_OK)
		{
			if (purchaseData == null || signature == null)
			{
				finishPurchase(new InAppResult(InAppResult.CLIENT_UNKNOWN_ERROR, "Missing purchase data"), null, null);
				return true;
			}
			try
			{
				JSONObject json = new JSONObject(purchaseData);
				String sku = json.optString("productId");
				String token = json.optString("purchaseToken", null);
				if (purchaseSku != null && !purchaseSku.equals(sku))
				{
					finishPurchase(new InAppResult(InAppResult.CLIENT_UNKNOWN_PURCHASE, "Purchase of another item"), null, null);
					return true;
				}
				if (token == null)
				{
					finishPurchase(new InAppResult(InAppResult.CLIENT_MISSING_TOKEN, "No purchase token"), null, null);
					return true;
				}
				pendingToken = token;
			}
			catch (JSONException e)
			{
				finishPurchase(new InAppResult(InAppResult.CLIENT_BAD_RESPONSE, "Failed to parse purchase data"), null, null);
				return true;
			}
			finishPurchase(new InAppResult(InAppResult.RESULT_OK, "Success"), purchaseData, signature);
		}
		else if (resultCode == Activity.RESULT_CANCELED)
		{
			finishPurchase(new InAppResult(InAppResult.CLIENT_USER_CANCELLED, "User cancelled"), null, null);
		}
		else
		{
			finishPurchase(new InAppResult(response != InAppResult.RESULT_OK ? response : InAppResult.CLIENT_UNKNOWN_PURCHASE, "Purchase failed"), null, null);
		}
		return true;
	}

	private void finishPurchase(InAppResult result, String purchaseData, String signature)
	{
		GoogleOptionCallback callback = purchaseCallback;
		purchaseCallback = null;
		if (callback != null)
		{
			callback.onPurchaseFinished(result, purchaseData, signature);
		}
	}

	@Override
	protected boolean finishTransaction(String token)
	{
		if (service == null || activity == null)
		{
			return false;
		}
		return service.consumePurchase(API_VERSION, activity.getPackageName(), token) == InAppResult.RESULT_OK;
	}

	@Override
	public void dispose()
	{
		purchaseCallback = null;
		service = null;
		super.dispose();
	}

	public String getPurchasePayload()
	{
		return purchasePayload;
	}
}
