/*
 * On click, opens a screen through a TourLauncher transition built for the logic object's host
 * activity, passing a bundle with the SelectedTab extra set to 0.
 */
package alnovio;

import android.os.Bundle;
import android.view.View;

import com.telletia.holdem.fragments.channelbottommenu.ChannelBottomMenuFragmentLogic;

public class ChannelTabListener implements android.view.View.OnClickListener {
    
   final ChannelBottomMenuFragmentLogic logic;
    
    public ChannelTabListener(ChannelBottomMenuFragmentLogic clbf) {
        this.logic = clbf;
    }


    @Override
    public void onClick(View view) {
    	// A new bundle is made per click, so extras never carry over between clicks.
    	Bundle args = new Bundle();
    	args.putInt("SelectedTab", 0);
    	
      TourLauncher transition = TourLauncher.createScreenTransition(logic.getHostActivity(), 13);
      transition.addExtras(args);
        logic.openScreen(transition.build());
    }

}
