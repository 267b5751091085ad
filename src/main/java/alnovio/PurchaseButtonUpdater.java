/*
 * Runnable that re-lays out a PurchaseButton's main amount and then its buy amount, in that order.
 */
package alnovio;

import com.telletia.holdem.components.customViews.PurchaseButton;

public class PurchaseButtonUpdater implements Runnable
{
	final PurchaseButton button;
	
	public PurchaseButtonUpdater(PurchaseButton button)
	{
		this.button = button;
	}

	@Override
	public void run()
	{
		PurchaseButton.layoutMainAmount(button);

		button.layoutBuyAmount();
	}
}
