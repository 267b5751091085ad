package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channelbottommenu.ChannelBottomMenuFragmentLogic;

/**
 * <p>Listens to clicks on its view.</p>
 * 
 * <p>Creates a {@link ScreenTransition} and hands it to the logic object.</p> 
 *
 */
public class ChannelMenuOpenListener implements View.OnClickListener {
    
    /**
     * The logic object this listener stands behind.
     */
    final ChannelBottomMenuFragmentLogic logic;
	
	/**
	 * Constructor.
	 * 
	 * @param logic
	 * 		The logic object this listener should stand behind.
	 */
	public ChannelMenuOpenListener(ChannelBottomMenuFragmentLogic logic) {
        this.logic = logic;
	}
	
	@Override
	public void onClick(View v) {
        // A new transition is built on every click from the logic's current activity, so a
        // replaced activity is picked up.
        logic.openScreen(TourLauncher.createScreenTransition(logic.getHostActivity(), 101).build());
	}
}
