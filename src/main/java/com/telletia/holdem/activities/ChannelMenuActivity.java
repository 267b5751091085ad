/*
 * Main menu of the poker lobby. prepareFragmentTransaction maps each screen code to a fragment for
 * the center layout, starts a game directly on code 4, or hands tournament lists to the player
 * when tour dialogs are on. Codes it does not map go to the base menu activity.
 * onTransactionCommitted then shows or hides the menus and side panel for that code.
 * onScreenChanged tracks analytics and waits on the login timer for screen 15. Server list answers
 * reach onDataReceived2, which opens the buy-in slider or a tournament dialog; these share the
 * tourDialog and tourTypeId fields.
 */
package com.telletia.holdem.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

import alnovio.AbstractBaseFragment;
import alnovio.ActivityHolder;
import alnovio.AnalyticsTracker;
import alnovio.BaseMessage;
import alnovio.BuyInSliderDialog;
import alnovio.CashLobbyFragment;
import alnovio.Logger;
import alnovio.DismissListener;
import alnovio.EventListener;
import alnovio.WelcomeFragment;
import alnovio.GameCategory;
import alnovio.GameHost;
import alnovio.GameListType;
import alnovio.GamePace;
import alnovio.GameStyle;
import alnovio.GameType;
import alnovio.HoldemLobbyActivity;
import alnovio.LobbyFragment;
import alnovio.ListCode;
import alnovio.LoginTimer;
import alnovio.MainLobbyActivity;
import alnovio.MenuRequest;
import alnovio.MessageKind;
import alnovio.PopupDialog;
import alnovio.AccountScreenFragment;
import alnovio.RoomConfig;
import alnovio.RoomFactory;
import alnovio.RoomListFragment;
import alnovio.RushCategoriesFragment;
import alnovio.ServerEvent;
import alnovio.ShootoutTourDialog;
import alnovio.ShowScreenRunnable;
import alnovio.ShowTourRunnable;
import alnovio.SliderData;
import alnovio.TableConfig;
import alnovio.TourDismissListener;
import alnovio.TourLauncher;
import alnovio.TourListFragment;
import alnovio.TourTableList;
import alnovio.TourTableMessage;
import alnovio.TimerListener;
import alnovio.TourTypesFragment;
import alnovio.TournamentTypes;

public class ChannelMenuActivity extends DPBaseMenuActivity implements EventListener, TimerListener {

	/**
	 * Holds the last buy-in slider shown, either for a room list or for a sit & go selection;
	 * showTourSelectDialog reads it so it does not open a second slider while one is still
	 * showing.
	 */
	private PopupDialog tourDialog;
	/**
	 * Tour type taken from the latest LIST_TOUR_TABLES message; it picks which dialog opens and is
	 * passed on as "TourTypeId" to that dialog or to the tour screen opened.
	 */
	private int tourTypeId;
	
	@Override
	public int getLayoutId() {		
		// Layout id of this menu; HoldemMenuActivity and OmahaMenuActivity return 2 and 3.
		return 1;
	}	
	
	@Override
	public boolean isControllerReady() {		
		return false;
	}
	
	/** The main menu is the app's root activity: back on its root screen leaves the app. */
	@Override
	public void closeActivity() {
		BaseApplication.getInstance().exitApp(this, false);
	}

	@Override
	protected Drawable createDefaultBackground() {	
		return new BitmapDrawable(getResources(), TelletiaPokerApplication.getInstance().getImageCache().getBitmap(142, false));
	}
	
	@Override
	public boolean prepareFragmentTransaction(
			FragmentTransaction fragmentTransaction, int code, Bundle bundle, MenuRequest req) {
		Fragment fragment = null;
		switch (code) {
		case 1:
			fragment = new WelcomeFragment();
			break;
		case 2:
			fragment = new WelcomeFragment();
			break;
		// Code 4 starts the game from the bundle's settings and reports the transaction as handled
		// without adding a fragment, so the center layout keeps its current content.
		case 4:
			startGame(parseGameSettings(bundle));
			return true;
		case 8:
			fragment = new WelcomeFragment();
			break;
		case 15:
			// While the login timer runs, the lobby opens in mode 0 and onScreenChanged waits for
			// the timer to end; otherwise it opens in mode 4 at once.
			if (LoginTimer.getInstance().isTimerRunning())
				setGameMode(0);
			else
				setGameMode(4);
			fragment = new MainLobbyActivity();
			break;
		case 16:
			fragment = new AccountScreenFragment();
			break;
		case 22:
			fragment = new AccountScreenFragment();
			break;
		case 101:
			fragment = new TourTypesFragment();
			break;
		case 102: 			
			// req must be a TableConfig here, or the cast throws ClassCastException; with tour
			// dialogs on, createTourFragment returns null and the code falls through to the base
			// class.
			fragment = createTourFragment(102, (TableConfig)req);
			break;
		case 103: 			
			fragment = createTourFragment(103, (TableConfig)req);
			break;
		case 104:
			// initFragments returns null when the slider is on; the room list then arrives later
			// as a LIST_ROOMS message, which onDataReceived2 passes to showRoomList.
			fragment = initFragments();
			break;
		case 105:
			fragment = new CashLobbyFragment();
			break;
		case 106:			
			fragment = new CashLobbyFragment();
			break;
		case 107:			
			fragment = new HoldemLobbyActivity();
			break;
		case 109:			
			fragment = new RushCategoriesFragment();
			break;
		case 110:
			fragment = new LobbyFragment();
			break;
		case 114:
			fragment = new LobbyFragment();
			break;
		// Code 200 is reported as handled, with no fragment and no call to the base class.
		case 200:
			// do nothing
			return true;
		default:
			break;
		}
		
		// The bundle becomes the fragment's arguments, so each screen reads its settings from it;
		// a null fragment leaves the code to the base menu activity.
		if (fragment != null) {
			fragment.setArguments(bundle);
			fragmentTransaction.replace(R.id.CenterLayout, fragment);
			return true;
		}
		
		return super.prepareFragmentTransaction(fragmentTransaction, code, bundle, req);
	}
	
	private AbstractBaseFragment createTourFragment(int code, TableConfig config) {
		// With tour dialogs on, the tour lists are requested from the player for the config's
		// category instead of being shown as fragments, and null is returned.
		boolean useTourDialogs = TelletiaPokerApplication.getInstance().getGameState().getConfig().tourDialogsEnabled; 
		switch (code) {
		case 102:
			if (!useTourDialogs)
				return new TourListFragment();
			else 
				TelletiaPokerApplication.getInstance().getPlayer().openTourLobby(config.getGameCategory());
			break;
		case 103:
			if (!useTourDialogs)
				return new RoomListFragment();	
			else 
				TelletiaPokerApplication.getInstance().getPlayer().openTourRoomList(config.getGameCategory());
			break;
		default:
			break;
		}		
		return null;
	}

	/**
	 * Static so HoldemMenuActivity can share it for code 104: with the slider on it requests the
	 * normal Texas Hold'em cash room list and returns null, otherwise it returns the cash lobby
	 * fragment.
	 */
	static AbstractBaseFragment initFragments() {
		if (SliderData.isSliderEnabled()) {
			 TelletiaPokerApplication.getInstance()
							.getPlayer()
							.openRoomList(ListCode.NORMAL, GameStyle.TEXAS_HOLDEM, GameType.CASH,GamePace.NORMAL, true);
			return null;
		} else
			return new CashLobbyFragment();	
	}
	
	private void showRoomList(TourTableMessage message) {
		// With the slider off, a LIST_ROOMS answer opens nothing here.
		if (SliderData.isSliderEnabled()) {			
			tourDialog = new BuyInSliderDialog(getActivity(), false, message);
			tourDialog.setOnDismissListener(new DismissListener(this));
			tourDialog.show();
		} 
	}
	
	private void showTourSelectDialog(TourTableMessage message) {		
		// With tour dialogs off, the choice moves to screen 102 carrying the tour type; with them
		// on, a new slider replaces tourDialog only when none is showing.
		if (TelletiaPokerApplication.getInstance().getGameState().getConfig().tourDialogsEnabled) {
			// prevent showing the same dialog twice
			if (tourDialog == null || (!tourDialog.isShowing())) {
				tourDialog = new BuyInSliderDialog(getActivity(), message, tourTypeId, true);				
		        tourDialog.setOnDismissListener(new TourDismissListener(this));
		        if (!tourDialog.isShowing())
		        	tourDialog.show();		        
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("TourTypeId", tourTypeId);
			navigateTo(TourLauncher.create(this, 102).setArguments(bundle).build());	
		}
		
	}
	
	private void showTourInfoDialog(TourTableMessage message) {
		// Shoot-out tables open in a dialog when tour dialogs are on, and otherwise on screen 103
		// with the tour type in the bundle.
		if (TelletiaPokerApplication.getInstance().getGameState().getConfig().tourDialogsEnabled) {
			ShootoutTourDialog tourInfoDialog = new ShootoutTourDialog(getActivity(), message);
			if (!tourInfoDialog.isShowing())
				tourInfoDialog.show();
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("TourTypeId", tourTypeId);
			navigateTo(TourLauncher.create(this, 103).setArguments(bundle).build());
		}
	}
	
	@Override
	public void onDataReceived2(BaseMessage message) {
		MessageKind code = message.getKind();
		// On screen 106 every message is dropped, including the base class's handling of it.
		if (getCurrentScreenId() != 106) {
			if (code.getId() == R.id.enum_game_type) {
				switch ((GameListType)code) {
				case LIST_ROOMS:
					showRoomList((TourTableMessage)message);
					break;
				case LIST_TOUR_TABLES:					
					TourTableMessage tableMsg = (TourTableMessage)message;
					// The same message is read as both a TourTableMessage and a TourTableList, and
					// its gameCategory is the tour type. A shoot-out type goes to
					// showTourInfoDialog, and sit & go or double-or-nothing goes to
					// showTourSelectDialog. Any other type opens nothing.
					tourTypeId = ((TourTableList)message).gameCategory;
					if (tourTypeId == TournamentTypes.shootOutType || tourTypeId == TournamentTypes.shootOutProType || tourTypeId == TournamentTypes.twoRoundsShootOutType) 
						showTourInfoDialog(tableMsg);
					else if (tourTypeId == TournamentTypes.sitNGoType || tourTypeId == TournamentTypes.doubleOrNothingType) {
						showTourSelectDialog((TourTableMessage)message);
					}
					break;
				default:
					break;
				}
			}
			super.onDataReceived2(message);
		}
	}
	
	private RoomConfig parseGameSettings(Bundle bundle) {
		// Enum.valueOf throws IllegalArgumentException for a name that is not in the enum, and
		// NullPointerException when the key is missing, so the bundle must carry all five names.
		GameStyle gs = GameStyle.valueOf(bundle.getString("GameStyle"));
		GameType gt = GameType.valueOf(bundle.getString("GameType"));
		GamePace gp = GamePace.valueOf(bundle.getString("GamePace"));
		ListCode lc = ListCode.valueOf(bundle.getString("ListCode"));
		GameCategory gc = GameCategory.valueOf(bundle.getString("GameCategory"));
		
		return RoomFactory.create(lc, gs, gt, gp, gc);
	}
	
	@Override
	public void onScreenChanged(int newCode) {
		super.onScreenChanged(newCode);
		Logger.log("is Active: " + LoginTimer.getInstance().isTimerRunning());
		// Registering as a listener before posting the reset puts this activity among those told
		// when the timer runs out, which calls onExpire. The 1000L keeps the delay in long
		// arithmetic, so a 30 second duration gives 30000 ms.
		if ((newCode == 15) && LoginTimer.getInstance().isTimerRunning()) {
			Logger.logTrace(this);
			LoginTimer.getInstance().addListener(this);
			// The timer ends after its duration (seconds): reset tells its listeners.
			getWindow().getDecorView().postDelayed(LoginTimer.getInstance()::reset, LoginTimer.getInstance().getTimerDuration() * 1000L);
		}
		trackScreen(newCode);
		// The fragment left after clearing the back stack, if any, gets the new screen code as its
		// mode.
		AbstractBaseFragment fragment = clearFragmentStack();
		if (fragment != null)
			fragment.setMode(newCode);
	}
	
	/**
	 * The login timer this activity subscribed to on screen 15 ran out: the lobby leaves the
	 * waiting mode (0) for the mode it opens in when no timer runs, and the login's action
	 * (FindASeat) seats the player.
	 */
	@Override
	public void onExpire() {
		setGameMode(4);
		LoginTimer.getInstance().handleFindSeat(this);
	}

	private void trackScreen(int newCode) {
		switch (newCode) {
		// Only code 4 counts as a table screen; every other code is tracked as a menu screen.
		case 4:
			AnalyticsTracker.getInstance(GameHost.getInstance()).trackTableScreen();
			break;
		default:
			AnalyticsTracker.getInstance(GameHost.getInstance()).trackMenuScreen();
			break;
		}
	}
	
	public void openTable(Bundle tableData) {
			// With no game screen yet, the game view is made visible and switched to directly;
			// otherwise showing the table is posted to the libGDX render thread through
			// postRunnable.
			if (getGameGdxFragment().getGame().getScreen() == null) {
				getGameGdxFragment().getView().setVisibility(View.VISIBLE);
				switchFragment(0, tableData);
			} else {
				Gdx.app.postRunnable(new ShowScreenRunnable(this, tableData));
			}						
	}
	
	public void startGame(RoomConfig config) {
		// Without a game screen, only the game mode is set to 0; with one, a ShowTourRunnable
		// carrying the room config is queued on the libGDX thread.
		if (getGameGdxFragment().getGame().getScreen() == null) {
			setGameMode(0);
		} else 
			Gdx.app.postRunnable(new ShowTourRunnable(this, config));
	}
	

	@Override
	public void onTransactionCommitted(FragmentTransaction fragmentTransaction, int code) {
		// Lobby and tour screens show the menus, while welcome, account and lobby screens (1, 2,
		// 8, 16, 22, 110, 114) hide them; other codes leave the menus as they are.
		switch (code) {
		case 15:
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

		case 1:
		case 2:
		case 8:
		case 16:
		case 22:
		case 110:
		case 114:
			hideAllMenus(fragmentTransaction);
			break;
		default:
			break;
		}
		// Runs for every code, before the base class handles the commit.
		updateSidePanel(code);
		super.onTransactionCommitted(fragmentTransaction, code);
	}
	
	private void updateSidePanel(int code) {
		DPBaseMenuActivity activity = (DPBaseMenuActivity)getActivity();
		// Only the tour types screen (101) shows the side panel; every other code hides it.
		if (code == 101) {
			activity.getBottomMenuFragment().showSidePanel();
		} else
		activity.getBottomMenuFragment().hideSidePanel();
	}
	
	@Override
	public String getActivityName() {		
		return ChannelMenuActivity.class.getSimpleName();
	}	
		
	@Override
	public void onReady() {
		
		super.onReady();
		// The game fragment is refreshed only once it reports ready.
		if (isGameFragmentReady()) {
			getGameGdxFragment().refresh();
		}
	}
	

	@Override
	public void onServerError(ServerEvent event) {
		
		super.onServerError(event);
		// The error reaches the base class first and then the game.
		getGameGdxFragment().getGame().onServerError(event);		
	}

}
