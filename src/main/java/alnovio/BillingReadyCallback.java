package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * Told by the billing provider when the store is set up: the payments screen then asks the server
 * for its payment methods.
 */
public class BillingReadyCallback
{
	private final BasePaymentsActivity screen;

	public BillingReadyCallback(BasePaymentsActivity screen)
	{
		this.screen = screen;
	}

	public void onBillingReady()
	{
		Logger.debug(BasePaymentsActivity.getLogTag(), "onBillingReady()");
		screen.requestPaymentMethods();
	}
}
