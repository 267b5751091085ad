/*
 * Takes the express checkout dialog's answer for the screen's selected payment option. The
 * confirmed and cancelled flags make only the first answer count, so the Pay click and the later
 * dismiss cannot both act. Confirming checks the option and data, shows the in-progress message
 * and starts a purchase carrying the token; cancelling reports the cancel and ends the purchase as
 * cancelled.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * Answers of the express checkout dialog. Confirming sends the checkout token to the server as the
 * purchase of the selected option (the server completes it with PayPal and answers with a balance
 * update or PURCHASE_DISMISSED); cancelling ends the purchase as cancelled.
 */
public class ExpressCheckoutListener
{
	private final BasePaymentsActivity screen;
	public final String                payerName;
	public final String                payerEmail;
	public final String                payerPhone;
	/**
	 * Set by the first answer; ExpressCheckoutDismissListener reads both flags to decide whether a
	 * plain dismiss still needs onCancel.
	 */
	private boolean                    confirmed;
	private boolean                    cancelled;

	public ExpressCheckoutListener(BasePaymentsActivity screen, String payerName, String payerEmail, String payerPhone)
	{
		this.screen     = screen;
		this.payerName  = payerName;
		this.payerEmail = payerEmail;
		this.payerPhone = payerPhone;
	}

	public void onConfirm(ExpressCheckoutData data)
	{
		if (confirmed || cancelled)
		{
			return;
		}
		confirmed = true;
		Logger.debug(BasePaymentsActivity.getLogTag(), "onExpressCheckoutConfirm()");

		OptionItem option = BasePaymentsActivity.getSelectedOption(screen);
		// A missing option, missing data or empty token ends the purchase as a failure instead of
		// sending it.
		if (option == null || data == null || !data.isValid())
		{
			// Without a selected option the error is reported under type 1.
			BasePaymentsActivity.reportPurchaseError(option != null ? option.getType() : 1, "ExpressCheckout_invalid");
			BasePaymentsActivity.triggerPurchaseFailure(screen);
			return;
		}
		BasePaymentsActivity.routeProgressMessage(screen, BaseApplication.getInstance().getStringTable().getString("PAYMENT_IN_PROCESS"));
		// The token goes in with the prefix "ExpressCheckout:", e.g. token "EC-1" becomes
		// "ExpressCheckout:EC-1".
		BaseApplication.getInstance().getPaymentService().startPurchase(option.getType(), BasePaymentsActivity.getPaymentCurrency(screen), option.getAmount(),
				"ExpressCheckout:" + data.token, option.getId(), BasePaymentsActivity.getServerPayload(screen));
	}

	public void onCancel()
	{
		if (confirmed || cancelled)
		{
			return;
		}
		cancelled = true;
		Logger.debug(BasePaymentsActivity.getLogTag(), "onExpressCheckoutCancel()");
		OptionItem option = BasePaymentsActivity.getSelectedOption(screen);
		// A cancel is reported through the same error path as a failure, tagged
		// "ExpressCheckout_cancelled".
		BasePaymentsActivity.reportPurchaseError(option != null ? option.getType() : 1, "ExpressCheckout_cancelled");
		BasePaymentsActivity.triggerPurchaseCancel(screen);
	}

	public boolean isConfirmed()
	{
		return confirmed;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}
}
