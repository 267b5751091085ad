/*
 * Drives the settings screen, switching between the settings and earn-coins views. It builds menu
 * entries from account link state, Google availability and config flags. Each entry carries an
 * action id that the click handlers switch on, and unknown ids go to the base class. Changing
 * servers is asynchronous: action 100 asks the player state for the list, the reply arrives in
 * onMessageReceived, and the picker it shows is handled by ServerSelectListener. Login results
 * come back through SettingsRefreshListener, which re-applies the current screen.
 */
package alnovio;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

public class SettingsMenuFragment extends BaseSettingsFragment {

	/**
	 * Last screen passed to setScreen; SettingsRefreshListener re-applies it after a login.
	 */
	SettingsScreen screen;
	
	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		// Set after the base view setup. The login, score and achievement calls below all report
		// through this listener.
		loginListener = new SettingsRefreshListener(this);
	}
	
	@Override
	protected FragmentLogic buildLogic() {
		// The logic is a SettingsEarnFragment, which setScreen relies on when it casts the holder
		// to SettingsEarnViewHolder.
		return new SettingsEarnFragment(this);
	}
	
	@Override
	public void setScreen(SettingsScreen screen) {
		this.screen = screen;
		// The earn screen hides the header and shadow and leaves the title as it is. The base
		// setScreen runs only after these view changes.
		switch (screen) {
		case Settings:
			getHolder().title.setText(BaseApplication.getInstance().getGameManager().getText("SETTINGS_TITLE"));
			getHolder().headerBar.setVisibility(View.VISIBLE);
			((SettingsEarnViewHolder) getHolder()).shadow.setVisibility(View.VISIBLE);
			Analytics.trackScreen("Settings");
			break;
		case EarnGold:
			((SettingsEarnViewHolder) getHolder()).shadow.setVisibility(View.GONE);
			getHolder().headerBar.setVisibility(View.GONE);
			Analytics.trackScreen("Earn Coins");
			break;
		}
		super.setScreen(screen);
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The layout id comes from the logic. Views are bound before the logic binds its own
		// layout.
		View view = inflater.inflate(getLogic().getLayoutId(), container, false);
		bindViews (view);
		getLogic().bindLayout(view);		
		return view;
	}

	@Override
	protected void addTopMenuItems (SparseArray<MenuItem> menuItems) {
		// Entries get consecutive keys from 0 in the order tested, so an entry's key depends on
		// which earlier entries were added. For example, if only the second check passes, the
		// entry with action 103 gets key 0.
		int index = 0;
		BalanceManager state = TelletiaPokerApplication.getInstance().getGameState();
		// Settings may be null, and every config-driven entry below is then skipped.
		GameSettingsData configSettings = state.getSettings();

		if (!DeviceUtils.isLinked(3) &&
				DeviceUtils.isGoogleAvailable()){
			menuItems.append(index++, new MenuItem(241, state.getText("SETTINGS_CONNECT_TO_GOOGLE"), 105));
		}

		if (!DeviceUtils.isLinked(1)) {
			menuItems.append(index++, new MenuItem(240, state.getText("SETTINGS_CONNECT_TO_FACEBOOK"), 103));
		}
		
		if (DeviceUtils.isGoogleAvailable() && configSettings != null && configSettings.gpLeaderboardSettingsLinkActive) {
			menuItems.append (index++, new MenuItem(243, state.getText (state.getText("SETTINGS_LINK_TO_GOOGLE_LEADERBOARD")), 106)); 
		}
		
		if (DeviceUtils.isGoogleAvailable() && configSettings != null && configSettings.gpAchievementsSettingsLinkActive) {
			menuItems.append (index++, new MenuItem(238, state.getText(state.getText("SETTINGS_LINK_TO_GOOGLE_ACHIEVEMENTS")), 107)); 
		}

		if (configSettings != null && configSettings.leaderBoardSettingsEnabled){
			menuItems.append(index++, new MenuItem(242, state.getText(state.getText("SETTINGS_LEADERBOARD")), 108)); 
		}

		if (configSettings != null && configSettings.changeServersSettingsEnabled) {
			menuItems.append(index++, new MenuItem(239, state.getText("SETTINGS_CHANGE_SERVER"), 100));	
		}

		if (configSettings != null && configSettings.isUserRemindersEnabled){
	    	menuItems.append(index++, 
	    			new MenuItem(getReminderIcon(), getReminderLabel(), 104));
		}
	}
	
	private int getReminderIcon() {
		// Icon and label both derive from isRemindersOff, so they stay consistent when the row is
		// refreshed.
		return TelletiaPokerApplication.getInstance().getGameState().isRemindersOff() ? 34 : 33;
	}

	private String getReminderLabel() {
		BalanceManager state = TelletiaPokerApplication.getInstance().getGameState();
		return state.isRemindersOff() ? state.getText(state.getText("MENU_SETTINGS_REMINDERS_OFF")) : 
			state.getText(state.getText("MENU_SETTINGS_REMINDERS_ON"));
	}
	
	@Override
	protected void addBottomMenuItems(SparseArray<MenuItem> menuItems) {
		BalanceManager state = TelletiaPokerApplication.getInstance().getGameState();
		// Bottom entries use fixed keys 7 and 2 rather than a running index.
		menuItems.append(7, new MenuItem(143, state.getText("LOTTERY"), 100));
		
		if (shouldShowUploadImage()) {
			menuItems.append(2, new MenuItem(241, state.getText("UPLOAD_GOOGLE_IMAGE"), 101));
		}
    }
	
	private boolean shouldShowUploadImage() {
		// the checks are still made, but the upload entry is never offered
		if (!Platform.isDebug() && DeviceUtils.isGoogleAvailable() && !DeviceUtils.isLinked(3)) {
		}
		return false;
	}

	@Override
	protected void onMenuItemClicked(int position, int actionId) {
		// Only action 104 refreshes a row in place, using the tapped position to find it.
		boolean refreshMenu = false;
		BalanceManager state = TelletiaPokerApplication.getInstance().getGameState();
		switch (actionId) {
		case 100:
			 BaseApplication.getInstance().getPlayerState().showServerList();
			 break;
			 
		case 106:
            String leaderboard = getHostActivity().getResources().getString(R.string.leaderboard_best_rank);
            FacebookSharing.forGooglePlay(getHostActivity()).postScore(leaderboard, loginListener);
			break;
			
		case 107:
            FacebookSharing.forGooglePlay(getHostActivity()).postAchievements(loginListener);
            break;
			
		case 103: {
			// Cases 103 and 105 each create a session of their link type that reports to
			// loginListener, then switch screens.
			AccountManager account = SessionFactory.createSession(1, loginListener);
			AccountManager.getInstance().login(account);
	        ViewHelper.switchScreen(getHostActivity().getActiveScreenId());
			break;
		}
			
		case 105: {
			AccountManager account = SessionFactory.createSession(3, loginListener);
			AccountManager.getInstance().login(account);
	        ViewHelper.switchScreen(3, getHostActivity().getActiveScreenId());
			break;
		}
			
		case 108:
			openScreen (TourLauncher.create(this, 24).getLogic());
			break;
			
		case 104:
			state.setRemindersEnabled(!state.isRemindersOff());
			refreshMenu = true;
			break;
			
		default:
			super.onMenuItemClicked(position, actionId);
		}
		if (refreshMenu) { 
			// Assumes position indexes the adapter's items. Label and icon are re-read after the
			// state change.
			menuAdapter.items.get(position).label = getReminderLabel();
			menuAdapter.items.get(position).iconId = getReminderIcon();
			menuAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onMenuItemSecondaryAction(int position, int actionId) {
		// The base handler runs first for every secondary action, and actions 100 and 101 then add
		// their own handling.
		super.onMenuItemSecondaryAction(position, actionId);
		switch (actionId) {
		case 100:
			openScreen (TourLauncher.create(this, 26).getLogic());
			break;
			
		case 101:
			AccountManager.getInstance().login(3, loginListener);
			break;
		}		
	}

	@Override
	public void onServerEvent(BaseMessage message) {
		MessageKind kind = message.getKind();
		// Only kinds whose id is the infra enum id are cast to ErrorType. The base handler still
		// receives every message afterwards.
		if (kind.getId() == R.id.enum_infra_type) {
			switch ((ErrorType)kind) {
				case LIST_SERVERS:
					ServerEntryData[] servers = ((ServerListMessage) message).getElements();
					showServerList(servers);
					break;
			}
		}
		super.onServerEvent(message);
	}
	
	
	/**
	 * An empty list shows an alert instead of a picker. Three servers give four items, where index
	 * 3 is cancel, matching the which == servers.length check in ServerSelectListener.
	 */
	private void showServerList(ServerEntryData[] servers) {
		BaseActivity activity = getHostActivity();
        GameSession session = BaseApplication.getInstance().getGameManager();
		if (servers.length == 0) {
            PopupModel popup = ProtocolRegistry.getInstance().getPopupFactory().createPopup();
            popup.setTexts(null, null, session.getText("CHANGE_SERVER_NOT_POS"));
            activity.showPopUp(popup);
		} else {
            // the last entry is the cancel button
            String[] names = new String[servers.length + 1];
			for (int i = 0; i < servers.length; i++) {
				names[i] = servers[i].serverName;
			}
			names[names.length - 1] = session.getText("BUTTON_CANCEL");
		    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		    builder.setTitle(session.getText("CHANGE_SERVER"));
		    builder.setItems(names, new ServerSelectListener(this, servers));
		    AlertDialog alert = builder.create();
			Analytics.trackScreen("Change Server");
		    alert.show();
		}
	}

	@Override 
	protected void onEventHidden(GameEvent event) {}

	@Override
	protected String getAboutText() {
		return BaseApplication.getInstance().getGameManager().getText("ABOUT_TEXT");
	}

	@Override
	public void cleanup() {
		// release the logic before the base cleanup
		getLogic().release();
		super.cleanup();
	}
}
