package alnovio;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;
import com.telletia.infra.protocol.dataobjects.PaymentMethodData;

/**
 * Handles the answer of the billing provider's option chooser for an in-app method: the methods
 * message is loaded into the screen as usual, then the picked option of that method is bought. A
 * cancelled chooser only loads the methods.
 */
public class PaymentSelectionCallback implements PaymentCallback
{
	private final BasePaymentsActivity screen;
	private final PaymentMethodData    method;
	private final BaseMessage          message;

	public PaymentSelectionCallback(BasePaymentsActivity screen, PaymentMethodData method, BaseMessage message)
	{
		this.screen  = screen;
		this.method  = method;
		this.message = message;
	}

	@Override
	public void onOptionSelected(int index)
	{
		Logger.debug(BasePaymentsActivity.getLogTag(), "onOptionSelected()", "index=", index);

		BasePaymentsActivity.routePurchaseMethods(screen, message);

		PaymentMethod paymentMethod = new PaymentMethod(method);
		if (index >= 0 && index < paymentMethod.getOptions().size())
		{
			OptionItem option = paymentMethod.getOptions().get(index);
			if (paymentMethod.getOptions().size() > 1)
			{
				// a single option is bought by selectPaymentMethod itself
				screen.selectPaymentMethod(paymentMethod);
				screen.selectPaymentOption(option);
			}
			else
			{
				screen.selectPaymentMethod(paymentMethod);
			}
		}
	}

	@Override
	public void onSelectionCancelled()
	{
		Logger.debug(BasePaymentsActivity.getLogTag(), "onSelectionCancelled()");
		BasePaymentsActivity.routePurchaseMethods(screen, message);
	}
}
