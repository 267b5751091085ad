/*
 * Stand-in for Amazon's in-app purchasing SDK (com.amazon.device.iap.PurchasingService). Every
 * purchase answers FAILED on the main looper to the registered listener: nothing is ever paid.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.RequestId;

public final class PurchasingService
{
	private static PurchasingListener listener;

	private PurchasingService()
	{
	}

	public static void registerListener(Context context, PurchasingListener purchasingListener)
	{
		listener = purchasingListener;
	}

	public static RequestId purchase(final String sku)
	{
		final RequestId requestId = new RequestId();
		final PurchasingListener target = listener;
		if (target != null)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					target.onPurchaseResponse(new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.FAILED, null, "standin-user"));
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
