package alnovio;

import android.os.Bundle;

import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

/**
 * This class for openning the store page
 * 
 *
 */
public class BuyChipsButton extends TopButtonBase {

	public BuyChipsButton(final SkinWrapper sa) {
		super(sa);
	}

	/**
	 * Opens the payment screen with 5 under the payment currency key and factory mode 3, the same
	 * values TopBarChipButton uses.
	 */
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
		return "buy_button_normal";
	}



	@Override
	protected String getStatus() {
		return "buy_button_press";
	}

	@Override
	protected String getIconName() {
		return emptyIcon;
	}	

	@Override
	public float getLeftInset() {
		return ScreenSize.width * 0.68F;
	}

	@Override
	public float getYOffset() {
		return ScreenSize.height - (getHeight()+ defaultSize*1.5f);
	}

}
