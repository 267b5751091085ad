package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * Yes button of the alternative payments popup: asks for the methods again (with the popup shown), so
 * the user picks another method.
 */
public class AlternativePopupYesAction extends ButtonStyle {
	final BasePaymentsActivity activity;
	public AlternativePopupYesAction(BasePaymentsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean execute() {
		BasePaymentsActivity.setWantsToRetry(activity, true);
		BasePaymentsActivity.hideProgress(activity);
		activity.requestPaymentMethods();
		return false;
	}
}
