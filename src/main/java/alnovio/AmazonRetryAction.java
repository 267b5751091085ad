package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * No button of the Amazon in-app problem popup: the user does not retry, so the problem goes on to
 * the declined-retry flow (the alternatives popup, or the options again).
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
		BasePaymentsActivity.notifyAmazonProblem(activity, error);
		return false;
	}
}
