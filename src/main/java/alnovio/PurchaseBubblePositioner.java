/*
 * Runnable that places the old-price bubble of a PurchaseButton above its main amount view, or
 * removes it from layout when there is no old price. It reads view widths and heights, so its
 * positions are only useful once those views are measured.
 */
package alnovio;

import android.view.View;
import android.widget.RelativeLayout;

import com.telletia.holdem.components.customViews.PurchaseButton;

public class PurchaseBubblePositioner implements Runnable
{
	final PurchaseButton button;
	final int offset;
	final float topOffset;
	
	public PurchaseBubblePositioner(PurchaseButton button, int offset, float topOffset)
	{
		this.button = button;
		this.offset = offset;
		this.topOffset = topOffset;
	}
	
	@Override
	public void run()
	{
		if (button.hasOldPrice())
		{
			// Left edge of the main amount from the button's left, e.g. 300 - 20 - 100 = 180;
			// center is 180 + 100 / 2 = 230 (integer division of the width).
			float left = PurchaseButton.getButtonWidth(button) - offset - PurchaseButton.getMainAmountView(button).getWidth();
			float center = left + PurchaseButton.getMainAmountView(button).getWidth() / 2;
			// bottom anchor of the bubble is at 80%, apply it to the top of the bubble
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) PurchaseButton.getOldAmountView(button).getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// Centers the bubble on that point, e.g. 230 - 60 / 2 = 200.
			lp.leftMargin = (int) (center - PurchaseButton.getOldAmountView(button).getWidth() / 2);
			// Puts the main amount's 80% height mark at the bubble's 80% height mark, e.g. 10 + 50
			// - 10 - 8 = 42 for heights 50 and 40.
			lp.topMargin = (int) (topOffset + PurchaseButton.getMainAmountView(button).getHeight() - PurchaseButton.getMainAmountView(button).getHeight() * 0.2f - PurchaseButton.getOldAmountView(button).getHeight() * 0.2f);
			PurchaseButton.getOldAmountView(button).setLayoutParams(lp);
			
			PurchaseButton.getOldAmountView(button).setVisibility(View.VISIBLE);
		}
		else
		{
			PurchaseButton.getOldAmountView(button).setVisibility(View.GONE);
		}
	}
}
