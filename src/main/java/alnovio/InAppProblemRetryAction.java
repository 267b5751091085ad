package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * No button of the Google in-app problem popup: the user does not retry, so the purchase is reported failed.
 */
public class InAppProblemRetryAction extends ButtonStyle {
	final BasePaymentsActivity activity;
	final InAppResult result;
	public InAppProblemRetryAction(BasePaymentsActivity activity, InAppResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	protected boolean execute() {
		BasePaymentsActivity.setWantsToRetry(activity, false);
		BasePaymentsActivity.reportPurchaseError(4, result != null ? result.getMessage() : null);
		BasePaymentsActivity.triggerPurchaseFailure(activity);
		return false;
	}
}
