package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * Yes button of the alternative payments popup: stays on the payment screen so the user picks another method.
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
		return false;
	}
}
