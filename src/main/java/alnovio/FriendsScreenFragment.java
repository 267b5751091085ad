package alnovio;

import android.os.Bundle;
import android.view.View;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.ui.components.dialog.InviteFriendsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends screen (23): the friends layout laid out by FriendsPanel (invite, search, tabs).
 * The invite button loads the player's invitable Facebook friends (FacebookManager, which logs in
 * and asks for user_friends first), lists them in an InviteFriendsDialog, and sends the chosen ones
 * a game request (FacebookManager.inviteFriends, with the settings' invite object id).
 */
public class FriendsScreenFragment extends AbstractBaseFragment {

	/** The dialog of the last invite, while it is open. */
	InviteFriendsDialog inviteDialog;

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
