/*
 * Handles a tap on the sub bottom menu by logging an action for the current screen and running the
 * action in the state manager's data.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channelsubbottommenu.ChannelSubBottomMenuFragmentLogic;

public class SubBottomMenuClickListener implements View.OnClickListener{

    final ChannelSubBottomMenuFragmentLogic menu;
    public SubBottomMenuClickListener(
            ChannelSubBottomMenuFragmentLogic menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
            // The event is logged with code 3 and the screen name before the action runs. Both the
            // activity and the state manager's data must be set.
            ViewHelper.logAction(3,this.menu.getMenuActivity().getActivityName());
            menu.getStateManager().data.action
                    .forActivity(menu.getMenuActivity()).execute();
    }

}
