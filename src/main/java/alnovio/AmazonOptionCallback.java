package alnovio;

import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * Receives the end of an Amazon in-app purchase. A receipt is handed to the server for
 * verification (it answers AMAZON_VERIFIED_TRANSACTION); a failure goes to the screen's Amazon
 * problem flow.
 */
public class AmazonOptionCallback
{
	private final BasePaymentsActivity screen;

	public AmazonOptionCallback(BasePaymentsActivity screen)
	{
		this.screen = screen;
	}

	public void onPurchaseSuccess(String receiptId, String userId)
	{
		Logger.debug(BasePaymentsActivity.getLogTag(), "onAmazonPurchaseSuccess()", "receiptId=", receiptId, "userId=", userId);

		OptionItem option = BasePaymentsActivity.getSelectedOption(screen);
		if (option != null)
		{
			BaseApplication.getInstance().getPaymentService().startPurchase(option.getType(), BasePaymentsActivity.getPaymentCurrency(screen), option.getAmount(),
					receiptId + "\n" + (userId != null ? userId : ""), option.getId(), BasePaymentsActivity.getServerPayload(screen));
		}
	}

	public void onPurchaseFailed(String error)
	{
		Logger.debug(BasePaymentsActivity.getLogTag(), "onAmazonPurchaseFailed()", "error=", error);
		BasePaymentsActivity.hideProgress(screen);
		BasePaymentsActivity.notifyAmazonProblem(screen, error);
	}
}
