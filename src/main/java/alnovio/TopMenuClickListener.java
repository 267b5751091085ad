/*
 * A top-bar icon's click handler: each click builds a transition from the fragment's host activity
 * to the stored screen id through TourLauncher and hands it to the fragment.
 */
package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;

/**
 * A top-bar icon: opens its screen (23 friends, 13 gifts, 11 inbox).
 */
public class TopMenuClickListener implements View.OnClickListener {

	final ChannelTopMenuFragmentLogic fragment;
	final int screenId;

	public TopMenuClickListener(ChannelTopMenuFragmentLogic fragment, int screenId) {
		this.fragment = fragment;
		this.screenId = screenId;
	}

	@Override
	public void onClick(View v) {
		// The host activity is read on each click, not kept from construction.
		fragment.openScreen(TourLauncher.createScreenTransition(fragment.getHostActivity(), screenId).build());
	}
}
