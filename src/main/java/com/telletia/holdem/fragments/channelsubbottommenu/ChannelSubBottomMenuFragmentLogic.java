/*
 * Drives a sub-menu under the bottom bar that shows a tooltip panel. Click listeners are wired
 * once the views exist, and every call reads its state from the view holder that getStateManager()
 * returns. Server messages carrying tooltip data are stored in that holder and cause the binding
 * to refresh. When the fragment pauses or is hidden, the panel slides out with an animation. The
 * tooltip's active flag can be set whether or not a tooltip message has arrived yet.
 */
package com.telletia.holdem.fragments.channelsubbottommenu;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

import alnovio.BaseScreenFragment;
import alnovio.FragmentLogicFactory;
import alnovio.GameEvent;
import alnovio.GuestPermission;
import alnovio.LogicOptions;
import alnovio.FragmentLogic;
import alnovio.MenuScreenRouter;
import alnovio.TooltipActionClickListener;
import alnovio.SubBottomMenuClickListener;
import alnovio.SubMenuSlideOutListener;
import alnovio.TooltipMenu;
import alnovio.TooltipViews;
import alnovio.DataType;
import alnovio.TooltipDialog;
import alnovio.AppFactories;
import alnovio.MessageKind;
import alnovio.ErrorType;
import alnovio.BaseMessage;

public class ChannelSubBottomMenuFragmentLogic extends BaseScreenFragment {

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		setupClickListeners();
	}

	@Override
	protected FragmentLogic buildLogic() {
		return ((FragmentLogicFactory) AppFactories.INSTANCE.getComponentFactory()).createSubBottomMenuLogic(this);
	}

	/**
	 * The facebook button's listener gets the holder as well as this fragment, while the google
	 * button's listener gets only the fragment.
	 */
	private void setupClickListeners() {
		TooltipViews stateManager = getStateManager();
		stateManager.facebookButton.setOnClickListener(new TooltipActionClickListener(this, stateManager));
		getStateManager().googleButton.setOnClickListener(new SubBottomMenuClickListener(this));
	}

	public TooltipViews getStateManager() {
		return (TooltipViews) getLogic().getViewHolder();
	}

	@Override
	public void handleBack(GameEvent aEvent) {
	}

	/**
	 * Only the tooltip-dialog internal type and the account-info infra type are acted on; every
	 * other header is ignored.
	 */
	@Override
	public void onServerEvent(BaseMessage aMessage) {
		MessageKind header = aMessage.getKind();

		if (header.getId() == R.id.enum_game_internal_type) {
			DataType type = (DataType) header;
			switch (type) {
			case TOOLTIP_DIALOG:
				// The message is kept in the holder before refresh() runs, so the redraw reads the
				// new tooltip data.
				getStateManager().data = ((TooltipDialog) aMessage);
				((TooltipMenu) getLogic()).refresh();
				break;
			default:
				break;
			}
		}
		else if (header.getId() == R.id.enum_infra_type) {
			ErrorType error = (ErrorType) header;
			switch (error) {
			case ACCOUNT_INFO:
				// Account info switches this fragment to the screen id that the router maps to the
				// buddies-menu permission.
				setMode(MenuScreenRouter.INSTANCE.getScreenId(GuestPermission.MENU_BUDDIES_SCREEN));
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		hideMenuAnimated();
	}

	@Override
	protected LogicOptions createOptions() {
		LogicOptions loc = new LogicOptions();
		loc.showTopBar = true;
		return loc;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			hideMenuAnimated();
		}
	}

	@Override
	protected void onLogicDestroyed() {
		super.onLogicDestroyed();
	}

	/**
	 * Does nothing when the panel is already hidden. The visible flag is cleared before the
	 * animation starts, so a second call (for example onPause followed by onHiddenChanged) does
	 * not start the slide-out again.
	 */
	public void hideMenuAnimated() {
		if (getStateManager().visible) {
			final Animation animMenuIcons = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_out);
			animMenuIcons.setAnimationListener(new SubMenuSlideOutListener(this));
			getStateManager().visible = false;
			getStateManager().tooltipLayout.startAnimation(animMenuIcons);
		}
	}

	/**
	 * Until a tooltip message has been received, the flag is set on the copy kept in application
	 * stored data under TooltipDialog.DATA_KEY.
	 */
	public void setTooltipVisible(boolean visible) {
		if (getStateManager().data != null) {
			getStateManager().data.setActive(visible);
		} else {
			TooltipDialog data = (TooltipDialog) TelletiaPokerApplication.getData(TooltipDialog.DATA_KEY);
			data.setActive(visible);
		}
	}
}
