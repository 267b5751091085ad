/*
 * Stand-in for Google Play's in-app billing service (IInAppBillingService, billing API v3): only
 * the calls the app's GoogleBillingProvider makes. The real one is an AIDL interface reached by
 * binding the Play Store's service; here InAppBillingStandIn.connect gives the stand-in.
 */
package com.android.vending.billing;

import android.os.Bundle;

public interface IInAppBillingService
{
	/** 0 when in-app billing of this type ("inapp") is supported. */
	int isBillingSupported(int apiVersion, String packageName, String type);

	/** Bundle with RESPONSE_CODE and, on 0, BUY_INTENT or the purchase itself. */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

	/** 0 when the purchase of that token was consumed. */
	int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}
