/*
 * Handles a tap on one option of a PurchaseDialog, identified by its key in the dialog's
 * optionInfoMap. In the payment-activity flow, a key with no map entry runs the given action, and
 * any other case hands the mapped OptionItem to the dialog's activity. Outside that flow only the
 * action runs. Each path that acts then dismisses the dialog.
 */
package alnovio;

import android.view.View;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

class PurchaseOptionClickListener implements View.OnClickListener
{
	final PurchaseDialog dialog;
	final int index;
	final ClickAction listener;
	
	PurchaseOptionClickListener( PurchaseDialog owner, int optionIndex, ClickAction action )
	{
		this.dialog = owner;
		this.index = optionIndex;
		this.listener = action;
	}
	
	@Override
	public void onClick( View view )
	{
		if ( this.dialog.isPaymentActivityFlow() )
		{
			if ( this.dialog.optionInfoMap.get( Integer.valueOf( this.index ) ) == null && this.listener != null )
			{
				this.listener.createHandler( this.dialog.activity ).execute();
				this.dialog.dismiss();
			}
			else
			{
				( (BasePaymentsActivity) this.dialog.activity ).selectPaymentOption( (OptionItem) this.dialog.optionInfoMap.get( Integer.valueOf( this.index ) ) );
				this.dialog.dismiss();
			}
		}
		else if ( this.listener != null )
		{
			this.listener.createHandler( this.dialog.activity ).execute();
			this.dialog.dismiss();
		}
	}
}
