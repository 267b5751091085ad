/*
 * Stand-in for Google Play's in-app billing service (billing API v3). Billing is reported as
 * supported, but every purchase answers RESPONSE_CODE 1 (user cancelled): nothing is ever paid.
 * Only a test (same package) can switch it to paid, through setPaidForTest; in that mode
 * getBuyIntent answers 0 with INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE in the bundle itself.
 */
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

public final class InAppBillingStandIn implements IInAppBillingService
{
	public static final String RESPONSE_CODE          = "RESPONSE_CODE";
	public static final String BUY_INTENT             = "BUY_INTENT";
	public static final String INAPP_PURCHASE_DATA    = "INAPP_PURCHASE_DATA";
	public static final String INAPP_DATA_SIGNATURE   = "INAPP_DATA_SIGNATURE";

	private static final InAppBillingStandIn INSTANCE = new InAppBillingStandIn();

	private static boolean paid;
	private static int     purchaseCounter;

	private InAppBillingStandIn()
	{
	}

	/** Test-only: make the next purchases paid (true) or cancelled (false, the default). */
	static void setPaidForTest(boolean value)
	{
		paid = value;
	}

	/** Stands in for binding the Play Store's billing service. */
	public static IInAppBillingService connect(Context context)
	{
		return INSTANCE;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return (apiVersion >= 3 && "inapp".equals(type)) ? 0 : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle result = new Bundle();
		if (!paid)
		{
			result.putInt(RESPONSE_CODE, 1);
			return result;
		}
		int n;
		synchronized (InAppBillingStandIn.class)
		{
			n = ++purchaseCounter;
		}
		String token = "standin-token-" + n;
		String json = "{\"orderId\":\"standin-order-" + n + "\",\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
				+ "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"developerPayload\":\""
				+ (developerPayload != null ? developerPayload.replace("\"", "") : "") + "\",\"purchaseToken\":\"" + token + "\"}";
		result.putInt(RESPONSE_CODE, 0);
		result.putString(INAPP_PURCHASE_DATA, json);
		result.putString(INAPP_DATA_SIGNATURE, "standin-signature");
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return (purchaseToken != null && purchaseToken.startsWith("standin-token-")) ? 0 : 8;
	}
}
