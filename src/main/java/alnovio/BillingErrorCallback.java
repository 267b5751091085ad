package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * Told by the billing provider when a store call fails outside a purchase flow (lost service,
 * failed consume...). The error is logged and the running purchase, if any, is treated as failed.
 */
public class BillingErrorCallback
{
	private final BasePaymentsActivity screen;

	public BillingErrorCallback(BasePaymentsActivity screen)
	{
		this.screen = screen;
	}

	public void onBillingError(int methodType, String error)
	{
		Logger.warn(BasePaymentsActivity.getLogTag(), "onBillingError()", "method=", methodType, "error=", error);
		BasePaymentsActivity.reportPurchaseError(methodType, error);
		BasePaymentsActivity.hideProgress(screen);
		BasePaymentsActivity.triggerPurchaseFailure(screen);
	}
}
