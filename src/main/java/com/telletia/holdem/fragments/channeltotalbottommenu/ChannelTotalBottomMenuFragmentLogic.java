package com.telletia.holdem.fragments.channeltotalbottommenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import alnovio.MenuFragment;

/**
 * The bottom-most menu frame of the main menu (R.id.TotalBottomFragment), under the bottom bar.
 * The menu activity only shows and hides it with the other menus; it holds no buttons of its own.
 */
public class ChannelTotalBottomMenuFragmentLogic extends Fragment implements MenuFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	/** Hides this menu frame (a screen dismissing the menu). */
	public void close() {
		if (isAdded() && !isHidden()) {
			getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
		}
	}
}
