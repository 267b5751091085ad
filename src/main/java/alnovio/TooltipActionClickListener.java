/*
 * Handles a tooltip tap by logging an analytics event and then running the tooltip's action
 * against the menu's activity.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channelsubbottommenu.ChannelSubBottomMenuFragmentLogic;

public class TooltipActionClickListener implements View.OnClickListener {
    final ChannelSubBottomMenuFragmentLogic menu;
    final TooltipViews views;
    
    public TooltipActionClickListener(ChannelSubBottomMenuFragmentLogic menu, TooltipViews views) {
        super();
        this.menu = menu;
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        ViewHelper.logEvent("Tool Tip");
        // Assumes views.data was bound and is not null; a tap with no tooltip data would throw
        // here.
        views.data.action
                .forActivity(menu.getMenuActivity()).execute();
    }

}
