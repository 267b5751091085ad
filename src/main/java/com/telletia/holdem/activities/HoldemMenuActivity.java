package com.telletia.holdem.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;

import alnovio.ActivityRestartEvent;
import alnovio.ActivityEventType;
import alnovio.BaseMessage;
import alnovio.BuyInSliderDialog;
import alnovio.CashLobbyFragment;
import alnovio.DismissListener;
import alnovio.GameListType;
import alnovio.GamePace;
import alnovio.HoldemLobbyActivity;
import alnovio.LobbyFragment;
import alnovio.MenuRequest;
import alnovio.RoomListFragment;
import alnovio.RushCategoriesFragment;
import alnovio.ShootoutTourDialog;
import alnovio.TourLauncher;
import alnovio.TourListFragment;
import alnovio.TourTableList;
import alnovio.TourTableMessage;
import alnovio.TourTypesFragment;
import alnovio.TournamentTypes;

/**
 * Holdem menu activity that maps lobby and tournament codes to CenterLayout fragments.
 */
public class HoldemMenuActivity extends DPBaseMenuActivity {

	@Override
	public int getLayoutId() {				
		return 2;
	}

	@Override
	protected Drawable createDefaultBackground() {	
		return TelletiaPokerApplication.getInstance().getImageCache().getDrawable(142, false);
	}

	@Override
	public boolean prepareFragmentTransaction(FragmentTransaction transaction, int code, Bundle bundle, MenuRequest req) {
		Fragment fragment = null;

		switch (code) {
		// Codes 102, 103 and 104 always build their fragments here, with no dialog or slider
		// checks.
		case 101:
			fragment = new TourTypesFragment();
			break;
		case 102:
			fragment = new TourListFragment();
			break;
		case 103:		
			fragment = new RoomListFragment();
			break;
		case 104:
			// with the buy-in slider on, the room list opens in the slider (onDataReceived2)
			fragment = ChannelMenuActivity.initFragments();
			roomListAsked = fragment == null;
			break;
		case 105:
			fragment = new CashLobbyFragment();
			break;
		case 106:			
			// the VIP tiles open the VIP table list (114)
			bundle.putInt("CategoryScreen", 106);
			fragment = new CashLobbyFragment();
			break;
		case 107:
			fragment = new HoldemLobbyActivity();
			break;
		case 109:			
			// the fast-fold lobby lists the rush pools
			bundle.putInt("GamePace", GamePace.RUSH.getCode());
			fragment = new RushCategoriesFragment();
			break;
		case 110:
			fragment = new LobbyFragment();
			break;
		case 114:
			fragment = new LobbyFragment();
			break;
		default:
			break;
		}
		
		// Codes without a fragment, including unknown ones, are left to super.
		if (fragment != null) {
			fragment.setArguments(bundle);
			transaction.replace(R.id.CenterLayout, fragment);
			return true;
		}

		return super.prepareFragmentTransaction(transaction, code, bundle, req);
	}
	
	
	@Override
	public void onTransactionCommitted(FragmentTransaction fragmentTransaction, int code) {
		// Codes outside both groups leave menu visibility unchanged.
		switch (code) {
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
		case 106:
		case 107:
		case 109:
			showAllMenus(fragmentTransaction);
			break;

		case 110:
		case 114:
			hideAllMenus(fragmentTransaction);
			break;
		default:
			break;
		}
		super.onTransactionCommitted(fragmentTransaction, code);
	}

	/** Set while the room list asked for by 104 is awaited; its LIST_ROOMS opens the buy-in slider. */
	private boolean roomListAsked;

	@Override
	public void onDataReceived2(BaseMessage message) {
		if (getCurrentScreenId() == 101)
			openTourTables(this, message, true);
		if (roomListAsked && message.getKind() == GameListType.LIST_ROOMS) {
			roomListAsked = false;
			showSlider(this, new BuyInSliderDialog(this, false, (TourTableMessage) message));
		}
		super.onDataReceived2(message);
	}

	private static void showSlider(DPBaseMenuActivity host, BuyInSliderDialog slider) {
		slider.setOnDismissListener(new DismissListener(host));
		slider.show();
	}

	/**
	 * A tournament type picked on a types screen (101 here, 113 in the Omaha menu) answers with its
	 * tables, shown as ChannelMenuActivity shows them: shoot-outs in the rounds dialog when tour
	 * dialogs are on and otherwise on 103, sit & go and double-or-nothing on 102, with the type under
	 * "TourTypeId". With tourSlider (the Hold'em types, 101) and tour dialogs on, sit & go and
	 * double-or-nothing open in the tour slider instead. Other messages are left to the screen
	 * showing them.
	 */
	static void openTourTables(DPBaseMenuActivity host, BaseMessage message, boolean tourSlider) {
		if (message.getKind() != GameListType.LIST_TOUR_TABLES)
			return;
		int tourTypeId = ((TourTableList) message).gameCategory;
		int screenId = 0;
		if (tourTypeId == TournamentTypes.shootOutType || tourTypeId == TournamentTypes.shootOutProType
				|| tourTypeId == TournamentTypes.twoRoundsShootOutType)
			screenId = 103;
		else if (tourTypeId == TournamentTypes.sitNGoType || tourTypeId == TournamentTypes.doubleOrNothingType)
			screenId = 102;
		boolean dialogs = TelletiaPokerApplication.getInstance().getGameState().getConfig().tourDialogsEnabled;
		if (screenId == 103 && dialogs) {
			new ShootoutTourDialog(host, (TourTableMessage) message).show();
		} else if (screenId == 102 && dialogs && tourSlider) {
			showSlider(host, new BuyInSliderDialog(host, (TourTableMessage) message, tourTypeId, true));
		} else if (screenId != 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("TourTypeId", tourTypeId);
			host.navigateTo(TourLauncher.create(host, screenId).setArguments(bundle).build());
		}
	}

	@Override
	public void closeActivity() {
		finish();
	}
	/**
	 * Created on the first restart and reused, so every restart dispatches the same event
	 * instance.
	 */
	ActivityRestartEvent activityEvent;
	@Override
	protected void onRestart() {
		super.onRestart();
		if (activityEvent == null)
			activityEvent = new ActivityRestartEvent(ActivityEventType.ACTIVITY_ON_RESTART);
		dispatchEvent(activityEvent);
	}	
	

}
