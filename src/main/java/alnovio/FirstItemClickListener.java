/*
 * Runs the click action of the list's first item against the logic object's host activity.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channelbottommenu.ChannelBottomMenuFragmentLogic;

import java.util.ArrayList;

public class FirstItemClickListener implements android.view.View.OnClickListener {
   final ChannelBottomMenuFragmentLogic logic;
	final ArrayList items;

    public FirstItemClickListener(ChannelBottomMenuFragmentLogic m, ArrayList items) {
        this.logic = m;
        this.items = items;
    }


    @Override
    public void onClick(View arg0) {
        // Expects a non-empty list whose element 0 is an OverlayItem; otherwise get or the cast
        // throws.
        OverlayItem item = (OverlayItem)items.get(0);
        item.clickAction.forActivity(logic.getHostActivity()).execute();
    }

}
