package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * Told by the billing provider when the store could not be set up. The problem is logged and,
 * since methods are only handled with a ready provider, the screen shows that no method is
 * available.
 */
public class BillingProblemCallback
{
	private final BasePaymentsActivity screen;

	public BillingProblemCallback(BasePaymentsActivity screen)
	{
		this.screen = screen;
	}

	public void onBillingProblem(int methodType, InAppResult result)
	{
		Logger.warn(BasePaymentsActivity.getLogTag(), "onBillingProblem()", "method=", methodType, "result=", result);
		BasePaymentsActivity.reportPurchaseError(methodType, result.getMessage());
		BasePaymentsActivity.hideProgress(screen);
		screen.onNoMethodsAvailable();
	}
}
