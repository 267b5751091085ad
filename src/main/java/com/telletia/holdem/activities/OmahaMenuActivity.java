/*
 * Omaha menu screens. Codes 108, 111, 112 and 113 become fragments in the center layout, and every
 * other code goes to the base menu activity. After a commit, the cash and tour type screens show
 * the menus and 111 hides them. Tournament table answers on screen 113 go to
 * HoldemMenuActivity.openTourTables with the tour slider off.
 */
package com.telletia.holdem.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;

import alnovio.BaseMessage;
import alnovio.CashGamesLobbyActivity;
import alnovio.CashLobbyFragment;
import alnovio.GameStyle;
import alnovio.LobbyFragment;
import alnovio.MenuRequest;
import alnovio.TourTypesFragment;

public class OmahaMenuActivity extends DPBaseMenuActivity {

	@Override
	public int getLayoutId() {	
		// Layout id 3; the main and Hold'em menus use 1 and 2.
		return 3;
	}
	
	@Override
	protected Drawable createDefaultBackground() {	
		return TelletiaPokerApplication.getInstance().getImageCache().getDrawable(142, false);
	}
	
	@Override
	public boolean prepareFragmentTransaction(
			FragmentTransaction fragmentTransaction, int code, Bundle bundle, MenuRequest req) {

		Fragment fragment = null;
		// For 112 the bundle must be non-null, since a GameStyle code is written into it before it
		// becomes the fragment's arguments.
		switch (code) {
		case 108:					
			fragment = new CashGamesLobbyActivity();
			break;
		case 111:			
			fragment = new LobbyFragment();
			break;
		case 112:			
			// the Omaha cash lobby lists Omaha rooms
			bundle.putInt("GameStyle", GameStyle.OMAHA.getCode());
			fragment = new CashLobbyFragment();
			break;
		case 113:
			fragment = new TourTypesFragment();
			break;
		default:
			break;
		}
		
		if (fragment != null) {
			fragment.setArguments(bundle);
			fragmentTransaction.replace(R.id.CenterLayout, fragment);
			return true;
		}
		return super.prepareFragmentTransaction(fragmentTransaction, code, bundle, req);
	}
	
	@Override
	public void onTransactionCommitted(FragmentTransaction fragmentTransaction, int code) {		
		// Only 111 hides the menus; codes not listed leave them as they are.
		switch (code) {			
		case 108:
		case 112:
		case 113:			
			showAllMenus(fragmentTransaction);
			break;

		case 111:			
			hideAllMenus(fragmentTransaction);
			break;
		default:
			break;
		}
		super.onTransactionCommitted(fragmentTransaction, code);
	}
	

	/** The Omaha tournament types (113) open a picked type's tables as the Hold'em types screen does. */
	@Override
	public void onDataReceived2(BaseMessage message) {
		// Only screen 113 opens tour tables here; the base class handles every message on every
		// screen.
		if (getCurrentScreenId() == 113)
			HoldemMenuActivity.openTourTables(this, message, false);
		super.onDataReceived2(message);
	}

}
