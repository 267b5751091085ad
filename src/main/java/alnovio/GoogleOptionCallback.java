package alnovio;

import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * Receives the end of a Google in-app purchase. A paid purchase is handed to the server for
 * verification (it answers GOOGLE_VERIFIED_TRANSACTION); backing out of the store's purchase
 * screen (CLIENT_USER_CANCELLED) ends the purchase; any other result, a refusal of the store
 * included, goes to the screen's in-app problem flow (report, retry or alternative methods).
 */
public class GoogleOptionCallback
{
	private final BasePaymentsActivity screen;

	public GoogleOptionCallback(BasePaymentsActivity screen)
	{
		this.screen = screen;
	}

	public void onPurchaseFinished(InAppResult result, String purchaseData, String signature)
	{
		Logger.debug(BasePaymentsActivity.getLogTag(), "onGooglePurchaseFinished()", "result=", result);

		OptionItem option = BasePaymentsActivity.getSelectedOption(screen);

		if (result.isSuccess())
		{
			BasePaymentsActivity.routeProgressMessage(screen, BaseApplication.getInstance().getStringTable().getString("PAYMENT_IN_PROCESS"));
			if (option != null)
			{
				// the purchase itself goes to the server, which verifies it with the store
				BaseApplication.getInstance().getPaymentService().startPurchase(option.getType(), BasePaymentsActivity.getPaymentCurrency(screen), option.getAmount(),
						purchaseData + "\n" + (signature != null ? signature : ""), option.getId(), BasePaymentsActivity.getServerPayload(screen));
			}
		}
		else if (result.getResponse() == InAppResult.CLIENT_USER_CANCELLED)
		{
			BasePaymentsActivity.hideProgress(screen);
			BasePaymentsActivity.reportPurchaseError(4, result.getMessage());
			BasePaymentsActivity.triggerPurchaseCancel(screen);
		}
		else
		{
			BasePaymentsActivity.hideProgress(screen);
			BasePaymentsActivity.routeInAppProblem(screen, result);
		}
	}
}
