package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * Told by the billing provider once it has handled the server's verification of a purchase
 * (GOOGLE/AMAZON_VERIFIED_TRANSACTION). On success the balance update that follows closes the
 * screen; a failed verification ends the purchase as failed.
 */
public class PurchaseVerifiedCallback
{
	private final BasePaymentsActivity screen;

	public PurchaseVerifiedCallback(BasePaymentsActivity screen)
	{
		this.screen = screen;
	}

	public void onPurchaseVerified(boolean success, String message)
	{
		Logger.debug(BasePaymentsActivity.getLogTag(), "onPurchaseVerified()", "success=", success, "message=", message);
		BasePaymentsActivity.hideProgress(screen);
		if (!success)
		{
			OptionItem option = BasePaymentsActivity.getSelectedOption(screen);
			BasePaymentsActivity.reportPurchaseError(option != null ? option.getType() : 4, "verification_failed " + message);
			BasePaymentsActivity.triggerPurchaseFailure(screen);
		}
	}
}
