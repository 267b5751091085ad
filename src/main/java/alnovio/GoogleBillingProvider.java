/*
 * Drives in-app purchases through the Play Store's billing service, reached over a bound service
 * connection. setup binds the service; once it connects, the code asks whether in-app items are
 * supported, sets the inherited ready flag and calls the ready or problem callback.
 * startGooglePurchase stores the callback and SKU, then launches the store's buy screen.
 * handleActivityResult checks the returned purchase against that SKU, keeps its token and reports
 * the outcome through finishPurchase. finishTransaction consumes a token later, and dispose
 * unbinds the service.
 */
package alnovio;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play in-app billing (API v3). Setup binds the Play Store's billing service. A purchase
 * asks it for a buy intent, launches it with request code 451983 and reads the answer in
 * {@link #handleActivityResult}; the purchase data then goes to the server, and the token is
 * consumed once the server verified it.
 */
public class GoogleBillingProvider extends BillingProvider
{
	public static final int    REQUEST_CODE = 451983;
	private static final int   API_VERSION  = 3;
	private static final String ITEM_TYPE   = "inapp";
	private static final String RESPONSE_CODE        = "RESPONSE_CODE";
	private static final String BUY_INTENT           = "BUY_INTENT";
	private static final String INAPP_PURCHASE_DATA  = "INAPP_PURCHASE_DATA";
	private static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

	/**
	 * Set on connect and cleared on disconnect or dispose; purchases and consumes are refused
	 * while it is null.
	 */
	private IInAppBillingService  service;
	private ServiceConnection     connection;
	private GoogleOptionCallback  purchaseCallback;
	/**
	 * The SKU of the purchase in progress, compared with the productId the store returns.
	 */
	private String                purchaseSku;

	@Override
	public int getMethodType()
	{
		return 4;
	}

	@Override
	protected boolean setup()
	{
		final String packageName = activity.getPackageName();
		connection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder)
			{
				service = IInAppBillingService.Stub.asInterface(binder);
				// Starts as unavailable, so a null binder counts as a failed setup rather than a
				// ready one.
				int response = InAppResult.RESULT_BILLING_UNAVAILABLE;
				try
				{
					if (service != null)
					{
						response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE);
					}
				}
				catch (RemoteException e)
				{
					response = InAppResult.CLIENT_REMOTE_EXCEPTION;
				}
				ready = (response == InAppResult.RESULT_OK);
				if (ready && readyCallback != null)
				{
					readyCallback.onBillingReady();
				}
				else if (!ready && problemCallback != null)
				{
					problemCallback.onBillingProblem(getMethodType(), new InAppResult(response, "Billing setup failed"));
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				service = null;
			}
		};
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// When bindService returns false no connection callback will ever come, so the problem is
		// reported here; setup returns true either way.
		if (!activity.bindService(bind, connection, Context.BIND_AUTO_CREATE) && problemCallback != null)
		{
			problemCallback.onBillingProblem(getMethodType(), new InAppResult(InAppResult.RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
		}
		return true; // the ready (or problem) callback follows the bind
	}

	/**
	 * Starts the purchase of a SKU; the callback is told the outcome.
	 */
	public void startGooglePurchase(Activity activity, String payload, String sku, GoogleOptionCallback callback)
	{
		Logger.debug("BILLING_Google", "startGooglePurchase()", "sku=", sku);

		purchaseCallback = callback;
		purchaseSku      = sku;

		// Before setup has succeeded, the purchase ends at once with CLIENT_NOT_READY through the
		// callback.
		if (!ready || service == null)
		{
			finishPurchase(new InAppResult(InAppResult.CLIENT_NOT_READY, "Billing not ready"), null, null);
			return;
		}

		try
		{
			Bundle buy = service.getBuyIntent(API_VERSION, activity.getPackageName(), sku, ITEM_TYPE, payload);
			// A bundle without a response code is treated as a bad response, not as success.
			int response = buy.getInt(RESPONSE_CODE, InAppResult.CLIENT_BAD_RESPONSE);
			if (response != InAppResult.RESULT_OK)
			{
				finishPurchase(new InAppResult(response, "Unable to buy item"), null, null);
				return;
			}
			PendingIntent pendingIntent = buy.getParcelable(BUY_INTENT);
			// The store's answer arrives in the activity's onActivityResult under REQUEST_CODE,
			// which handleActivityResult matches.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), 0, 0, 0);
		}
		catch (RemoteException e)
		{
			finishPurchase(new InAppResult(InAppResult.CLIENT_REMOTE_EXCEPTION, e.getMessage()), null, null);
		}
		catch (Exception e)
		{
			finishPurchase(new InAppResult(InAppResult.CLIENT_SEND_INTENT_FAILED, e.getMessage()), null, null);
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

		// A missing response code defaults to RESULT_OK, so only resultCode then decides success.
		int response = data.getIntExtra(RESPONSE_CODE, InAppResult.RESULT_OK);
		String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
		String signature    = data.getStringExtra(INAPP_DATA_SIGNATURE);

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
				// The check runs only while a SKU is stored; with none, any productId is accepted.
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
				// The token is kept in the inherited pendingToken before the callback hears of the
				// success.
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
			// For example, resultCode RESULT_OK with a store error code passes that code on; an
			// unexpected resultCode with response OK becomes CLIENT_UNKNOWN_PURCHASE.
			finishPurchase(new InAppResult(response != InAppResult.RESULT_OK ? response : InAppResult.CLIENT_UNKNOWN_PURCHASE, "Purchase failed"), null, null);
		}
		return true;
	}

	private void finishPurchase(InAppResult result, String purchaseData, String signature)
	{
		// The callback is cleared before it is called, so each purchase is reported at most once
		// and a later result finds no callback.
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
		try
		{
			// Gives true only when the store answers RESULT_OK; a missing service or a
			// RemoteException gives false.
			return service.consumePurchase(API_VERSION, activity.getPackageName(), token) == InAppResult.RESULT_OK;
		}
		catch (RemoteException e)
		{
			return false;
		}
	}

	@Override
	public void dispose()
	{
		// Clearing the callback first keeps a late store result from reaching a screen that is
		// gone.
		purchaseCallback = null;
		if (connection != null && activity != null)
		{
			activity.unbindService(connection);
		}
		connection = null;
		service = null;
		super.dispose();
	}
}
