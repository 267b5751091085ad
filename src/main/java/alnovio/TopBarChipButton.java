/*
 * Top-bar button showing the chip icon. runPendingActions builds a screen transition from
 * PaymentFragmentFactory with mode 3, puts 5 under the payment currency key, and navigates to it,
 * the same action as BuyChipsButton. The other methods give TopButtonBase its skin region names
 * and icon, and place the button at 80% of the screen width with its top defaultSize below
 * ScreenSize.height.
 */
package alnovio;

import android.os.Bundle;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * This class for openning the store page
 * 
 *
 */
public class TopBarChipButton extends TopButtonBase {

	public TopBarChipButton(final SkinWrapper sa) {
		super(sa);
	}

	@Override
	protected void runPendingActions() {
		Logger.log("Clicked");
		Bundle  extras = new Bundle();
		extras.putInt(BasePaymentsActivity.getPaymentCurrencyKey(), 5);
		ScreenTransitionBuilder builder = PaymentFragmentFactory.createScreenBuilder(ActivityHolder.getActivity(), 3);
		builder.addExtras(extras);
		ActivityHolder.getInstance().getNavigator().navigate(builder.build());
	}

	
	
	@Override
	protected String getUpRegionName() {
		return "top_button_normal";
	}

	
	
	@Override
	protected String getStatus() {
		return "top_button_normal_press";
	}
	
	@Override
	protected String getIconName() {
		return "topbar_icon_chip";
	}

	@Override
	public float getLeftInset() {
		return ScreenSize.width * 0.8F;
	}

	@Override
	public float getYOffset() {
		return ScreenSize.height - (getHeight()+ defaultSize);
	}


}
