/*
 * Stand-in for Google Play's in-app billing service (billing API v3), the binder the Play Store
 * hands the app's bind (the start run and the tests register it for the bind intent). Billing is
 * reported as supported, but every purchase answers RESPONSE_CODE 1 (user cancelled): nothing is
 * ever paid, and so nothing is consumed.
 */
package com.android.vending.billing;

import android.os.Bundle;

public final class InAppBillingStandIn extends IInAppBillingService.Stub
{
	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return (apiVersion >= 3 && "inapp".equals(type)) ? 0 : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 1);
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return 8;
	}
}
