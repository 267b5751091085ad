/*
 * On click, opens a screen for the stored payment type through TourLauncher. Types 3 and 9 also
 * put a payment menu value in the bundle and record a tracking event.
 */
package alnovio;

import android.os.Bundle;
import android.view.View;

import com.telletia.holdem.fragments.channelbottommenu.ChannelBottomMenuFragmentLogic;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

public class PaymentOptionClickListener implements android.view.View.OnClickListener {
   final ChannelBottomMenuFragmentLogic logic;
    
    private int paymentType;
    
    public PaymentOptionClickListener(ChannelBottomMenuFragmentLogic m, int type) {
        this.logic = m;
        this.paymentType = type;
    }


    @Override
    public void onClick(View arg0) {
    	Bundle bundle = new Bundle();
    	
    	switch (paymentType) {
    	
    	case 3:
    	case 9:
    		boolean isStarterPack = paymentType == 9;
    		// Type 9 maps to menu 6, and type 3 maps to menu 5.
    		int paymentMenuType = isStarterPack ? 6 : 5;
    		bundle.putInt(BasePaymentsActivity.getPaymentCurrencyKey(), paymentMenuType);
    		if (paymentType == 3) {
    			PaymentTracker.trackCashierOpened();
    		} else if (paymentType == 9) {
    			PaymentTracker.trackChipPaymentsOpened();
    		}
    		
    		break;
		// Other types send an empty bundle and track nothing.
		default:
				
    	}

        // The transition is built on each click from the type stored at construction.
        TourLauncher transition = TourLauncher.createTransitionFor(logic, paymentType);
        transition.addExtras(bundle);
        logic.openScreen(transition.build());
    }

}
