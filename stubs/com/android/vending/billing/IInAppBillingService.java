/*
 * Stand-in for Google Play's in-app billing service interface (IInAppBillingService, billing API
 * v3), in the form the AIDL compiler gives it: only the calls the app's GoogleBillingProvider
 * makes. The app binds the Play Store's billing service and gets this interface from the bound
 * binder with Stub.asInterface; the service's side extends Stub.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface
{
	/** 0 when in-app billing of this type ("inapp") is supported. */
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	/** Bundle with RESPONSE_CODE and, on 0, the BUY_INTENT whose activity result is the purchase. */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	/** 0 when the purchase of that token was consumed. */
	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	/** The service's binder. */
	abstract class Stub extends Binder implements IInAppBillingService
	{
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		/** The interface of a bound binder (the service runs in this process), or null. */
		public static IInAppBillingService asInterface(IBinder binder)
		{
			return binder != null ? (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR) : null;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}
}
