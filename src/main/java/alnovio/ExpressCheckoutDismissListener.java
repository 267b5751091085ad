package alnovio;

import android.content.DialogInterface;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * When the express checkout dialog goes away, the screen forgets it; a dialog closed without an
 * answer counts as cancelled.
 */
public class ExpressCheckoutDismissListener implements DialogInterface.OnDismissListener
{
	private final BasePaymentsActivity    screen;
	private final ExpressCheckoutListener listener;

	public ExpressCheckoutDismissListener(BasePaymentsActivity screen, ExpressCheckoutListener listener)
	{
		this.screen   = screen;
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		BasePaymentsActivity.setDialog(screen, null);
		if (!listener.isConfirmed() && !listener.isCancelled())
		{
			listener.onCancel();
		}
	}
}
