/*
 * Stand-in for Amazon's in-app purchasing SDK (com.amazon.device.iap.PurchasingService). Every
 * purchase answers FAILED on the main looper: nothing is ever paid. Only a test (same package) can
 * switch it to SUCCESSFUL through setPaidForTest.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;

public final class PurchasingService
{
	private static PurchasingListener listener;
	private static boolean            paid;
	private static int                receiptCounter;

	private PurchasingService()
	{
	}

	/** Test-only: make the next purchases successful (true) or failed (false, the default). */
	static void setPaidForTest(boolean value)
	{
		paid = value;
	}

	public static void registerListener(Context context, PurchasingListener purchasingListener)
	{
		listener = purchasingListener;
	}

	public static RequestId purchase(final String sku)
	{
		final RequestId requestId = new RequestId();
		final PurchasingListener target = listener;
		final boolean success = paid;
		final String receiptId = success ? "standin-receipt-" + (++receiptCounter) : null;
		if (target != null)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					PurchaseResponse response = success
							? new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.SUCCESSFUL, new Receipt(receiptId, sku), "standin-user")
							: new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.FAILED, null, "standin-user");
					target.onPurchaseResponse(response);
				}
			});
		}
		return requestId;
	}

	public static void notifyFulfillment(String receiptId, FulfillmentResult result)
	{
		// nothing to record: the stand-in keeps no receipts
	}
}
