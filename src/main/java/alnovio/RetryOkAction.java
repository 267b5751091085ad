package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * OK button of the purchase retry popup: the user wants to retry, so the selected payment option runs again.
 */
public class RetryOkAction extends ButtonStyle {
	final BasePaymentsActivity activity;
	public RetryOkAction(BasePaymentsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean execute() {
		BasePaymentsActivity.setWantsToRetry(activity, true);
		BasePaymentsActivity.runPaymentOption(activity);
		return false;
	}
}
