package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * No button of the Amazon in-app problem popup: the user does not retry, so the purchase is reported failed.
 */
public class AmazonRetryAction extends ButtonStyle {
	final BasePaymentsActivity activity;
	final String error;
	public AmazonRetryAction(BasePaymentsActivity activity, String error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	protected boolean execute() {
		BasePaymentsActivity.setWantsToRetry(activity, false);
		BasePaymentsActivity.reportPurchaseError(10, error);
		BasePaymentsActivity.triggerPurchaseFailure(activity);
		return false;
	}
}
