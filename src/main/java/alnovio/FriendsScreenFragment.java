package alnovio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.ui.components.dialog.InviteFriendsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The friends screen (23): the friends layout laid out by FriendsPanel (invite, search, tabs).
 * The invite button loads the player's invitable Facebook friends (FacebookManager, which logs in
 * and asks for user_friends first), lists them in an InviteFriendsDialog, and sends the chosen ones
 * a game request (FacebookManager.inviteFriends, with the settings' invite object id).
 * The pager lists the buddy list (LIST_PLAYER_INFO) in PlayerInviteAdapter rows: a buddy (relation
 * 3) can be gifted or, when seated, joined at the table; an invitation (relation 5) can be accepted
 * or rejected (UpdateRelation 3 or 4, after which BUDDY_UPDATE reloads the list). Its three tabs
 * show all of them, those online (or seated) and the invitations; the search button opens the
 * search bar, whose go shows only the players whose name holds the text, and close ends the search.
 */
public class FriendsScreenFragment extends AbstractBaseFragment implements PlayerListOwner {

	/** The labels of the three tabs. */
	static final String[] TAB_TEXTS = { "FRIENDS_TAB_ALL", "FRIENDS_TAB_ONLINE", "FRIENDS_TAB_REQUESTS" };

	/** The dialog of the last invite, while it is open. */
	InviteFriendsDialog inviteDialog;

	/** The rows of the tabs: all, online, invitations. */
	final PlayerInviteAdapter[] tabAdapters = new PlayerInviteAdapter[TAB_TEXTS.length];
	private ListsPagerAdapter pagerAdapter;
	private final List<BuddyEntry> buddies = new ArrayList<BuddyEntry>();

	@Override
	protected FragmentLogic buildLogic() {
		return new FriendsPanel(this);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		View invite = ((FriendsPanel) getLogic()).getScreenModel().inviteButton;
		if (invite != null) {
			invite.setOnClickListener(v -> loadInvitableFriends());
		}
		final FriendsScreenModel model = ((FriendsPanel) getLogic()).getScreenModel();
		for (int i = 0; i < tabAdapters.length; i++) {
			tabAdapters[i] = new PlayerInviteAdapter(this, 127);
			final int tab = i;
			model.tabButtons[i].setPadding(0, 0, 0, 0);
			model.tabButtons[i].setText(BaseApplication.getInstance().getStrings().get(TAB_TEXTS[i]));
			model.tabButtons[i].setOnClickListener(v -> model.tabsPager.setCurrentItem(tab));
		}
		pagerAdapter = new ListsPagerAdapter(this, model.tabsPager, 0) {
			@Override
			public BaseAdapter getAdapter(int index) {
				return tabAdapters[index];
			}

			@Override
			public int getCount() {
				return tabAdapters.length;
			}
		};
		model.tabsPager.setAdapter(pagerAdapter);
		model.searchButton.setOnClickListener(v -> model.searchLayout.setVisibility(View.VISIBLE));
		model.goButton.setOnClickListener(v -> showBuddies());
		model.closeButton.setOnClickListener(v -> {
			model.searchBox.setText("");
			model.searchLayout.setVisibility(View.GONE);
			showBuddies();
		});
		BaseApplication.getApp().getServerClient().requestBuddies(-1, GiftsTabsFragment.BUDDIES_PAGE_SIZE, 1, 1);
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void onServerEvent(BaseMessage message) {
		if (message.getKind() == ErrorType.BUDDY_UPDATE) {
			BaseApplication.getApp().getServerClient().requestBuddies(-1, GiftsTabsFragment.BUDDIES_PAGE_SIZE, 1, 1);
		} else if (message.getKind() == ErrorType.LIST_PLAYER_INFO) {
			buddies.clear();
			buddies.addAll(Arrays.asList(((PlayerInfoListMessage) message).getPages()[0].entries));
			showBuddies();
		}
	}

	/** Fills each tab with its players whose name holds the search text (all of them without one). */
	private void showBuddies() {
		String search = ((FriendsPanel) getLogic()).getScreenModel().searchBox.getText().toString().trim().toLowerCase();
		for (int tab = 0; tab < tabAdapters.length; tab++) {
			List<PlayerItem> items = new ArrayList<PlayerItem>();
			for (BuddyEntry entry : buddies) {
				boolean inTab = tab == 0 || (tab == 1 ? entry.online || entry.tableId != null : entry.relation == 5);
				if (inTab && (entry.name == null || entry.name.toLowerCase().contains(search))) {
					PlayerItem item = new PlayerItem(entry.playerId, entry.name, entry.imageUrl);
					item.invitationStatus = entry.relation == 3 ? 1 : entry.relation == 5 ? 2 : 0;
					item.tableId = entry.tableId;
					item.state = entry.tableId != null ? 3 : 0;
					items.add(item);
				}
			}
			tabAdapters[tab].setItems(items);
			pagerAdapter.refreshPage(tab);
		}
	}

	/** Join table (1), accept (3) and reject (4) an invitation, gift (8), message (100: the inbox, at the buddy's conversation). */
	@Override
	public void onPlayerAction(int position, PlayerItem item, int actionId) {
		AppPlayer player = BaseApplication.getApp().getPlayer();
		if (actionId == 1) {
			player.joinTable(item.tableId);
		} else if (actionId == 3 || actionId == 4) {
			player.updateRelation(item.playerId, actionId);
		} else if (actionId == 8) {
			player.createPromotion(item.playerId, null);
		} else if (actionId == 100) {
			Bundle buddy = new Bundle();
			buddy.putString(InboxFragment.ARG_BUDDY_ID, item.playerId);
			buddy.putString(InboxFragment.ARG_SCREEN_NAME, item.name);
			buddy.putString(InboxFragment.ARG_IMAGE_URL, item.imageUrl);
			openScreen(TourLauncher.createScreenTransition(getHostActivity(), 11).setArguments(buddy).build());
		}
	}

	private void loadInvitableFriends() {
		SocialLoginManager.getInstance().getFacebookManager().getInevitableFriendsList2(new InvitableFriendsListener() {
			@Override
			public void onFriendsLoaded(List<InvitableFriend> friendsList) {
				showInviteDialog(friendsList);
			}

			@Override
			public void onError(FacebookError error) {
				Logger.log(FriendsScreenFragment.class.getSimpleName(), "invitable friends not loaded: ", error);
			}
		});
	}

	/** A null list (no friends to list) still opens the dialog: send then lets Facebook pick. */
	private void showInviteDialog(List<InvitableFriend> friends) {
		if (getActivity() == null) {
			return;
		}
		List<FriendItem> items = new ArrayList<FriendItem>();
		if (friends != null) {
			for (InvitableFriend friend : friends) {
				items.add(new FriendItem(FriendItem.Group.FACEBOOK, friend.getId(), friend.getName(), 0));
			}
		}
		final StringTable strings = BaseApplication.getInstance().getStrings();
		inviteDialog = new InviteFriendsDialog(getActivity(), items, strings.get("INVITE_FRIENDS"), ids -> {
			GameSettingsData settings = TelletiaPokerApplication.getInstance().getGameState().getSettings();
			SocialLoginManager.getInstance().getFacebookManager().inviteFriends(strings.get("INVITE_FRIENDS"), null, ids,
					settings != null ? settings.facebookInviteObjectId : null, null);
		});
		inviteDialog.show();
	}
}
