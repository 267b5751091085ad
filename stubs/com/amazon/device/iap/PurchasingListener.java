/*
 * Stand-in for Amazon's in-app purchasing SDK (com.amazon.device.iap.PurchasingListener): the
 * one answer the app's AmazonBillingProvider listens to.
 */
package com.amazon.device.iap;

import com.amazon.device.iap.model.PurchaseResponse;

public interface PurchasingListener
{
	void onPurchaseResponse(PurchaseResponse response);
}
