package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * No button of the Google in-app problem popup: the user does not retry, so the problem goes on to
 * the declined-retry flow (the alternatives popup, or the options again).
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
		BasePaymentsActivity.routeInAppProblem(activity, result);
		return false;
	}
}
