package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * No button of the alternative payments popup: gives up the purchase, which ends as cancelled.
 */
public class AlternativePopupNoAction extends ButtonStyle {
	final BasePaymentsActivity activity;
	public AlternativePopupNoAction(BasePaymentsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean execute() {
		BasePaymentsActivity.setWantsToRetry(activity, false);
		BasePaymentsActivity.triggerPurchaseCancel(activity);
		return false;
	}
}
