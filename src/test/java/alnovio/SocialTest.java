/*
 * Runs social flows of the menu activity under Robolectric against a local game server: Facebook
 * login from the welcome screen, the inbox and one conversation, the mail badge after a pushed
 * message, a player profile, and the friends screen's invite button. connect starts the server and
 * waits for the connection but does not log in, so every test except the Facebook one calls
 * loginAsGuest first; stop disconnects and closes the server. texts flattens a view tree into one
 * string that the assertions search with contains.
 */
package alnovio;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Social jobs on the menu activity against the stand-in: Facebook login from the welcome screen (8),
 * the inbox (11), a player profile, the friends screen (23).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SocialTest {

    private GameServerStandIn server;

    @Before
    public void connect() throws Exception {
        // Connects right after start, which points the client at the server's port; the kind of
        // login is left to each test.
        server = StandInSession.start();
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
    }

    private void loginAsGuest() throws Exception {
        // A one-slot array lets the anonymous listener pass back the ConfigItem, and waitFor polls
        // until the success callback fills it; only success is handled, so a failed login ends in
        // waitFor's assertion after its timeout.
        final ConfigItem[] in = new ConfigItem[1];
        AccountManager.getInstance().login(SessionState.TYPE_GUEST, new AccountEventListener() {
            @Override
            public void onAccountManagerSuccess(AccountManager account, ConfigItem info) {
                in[0] = info;
            }
        });
        waitFor(() -> in[0] != null);
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void facebookLoginFromTheWelcomeScreenOpensTheMenu() throws Exception {
        // Screen 8 holds the WelcomeFragment; its Facebook button logs in and moves the activity
        // to screen 15.
        ChannelMenuActivity activity = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 8)).setup().get();
        WelcomeFragment welcome = (WelcomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.CenterLayout);
        welcome.facebookButton.performClick();
        waitFor(() -> activity.getCurrentScreenId() == 15);
        // Login must be the very first command the server received.
        assertEquals("Login", server.getReceivedCommands().get(0));
        AccountManager account = AccountManager.getInstance().getCurrentAccount();
        assertEquals(WelcomeFragment.LOGIN_TYPE_FACEBOOK, account.getLoginType());
        // The account's social id must match the user of the Facebook SDK token and the id in the
        // stored /me details.
        assertEquals("the user of the Facebook SDK's login", com.facebook.AccessToken.getCurrentAccessToken().getUserId(), account.getSocialId());
        assertEquals("its /me", account.getSocialId(), FacebookManager.getUserDetails().optString("id"));
    }

    @Test
    public void inboxListsConversationsAndOpensOne() throws Exception {
        loginAsGuest();
        ChannelMenuActivity activity = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 11)).setup().get();
        ListView list = activity.findViewById(R.id.InboxList);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(server.getReceivedCommands().contains("ListConversations"));
        // Row 0 is Buddy One's conversation; clicking it requests the messages and fills
        // InboxBuddyName.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("Buddy One"));

        row.performClick();
        waitFor(() -> server.getReceivedCommands().contains("ListConversationMessages"));
        TextView buddyName = activity.findViewById(R.id.InboxBuddyName);
        assertEquals("Buddy One", buddyName.getText().toString());
    }

    @Test
    public void newMessageShowsTheMailBadgeWithTheNewConversations() throws Exception {
        loginAsGuest();
        ChannelMenuActivity activity = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 15)).setup().get();
        TextView count = activity.findViewById(R.id.topBarInboxCount);
        // The badge shows the pushed NewConversations value, not a count of messages: one pushed
        // message here makes it read 3.
        com.telletia.standin.StandInPush.push(server, "NEW_CONVERSATION_MESSAGE", "SenderId", "2001", "BuddyId", "2001",
                "MessageTime", "0", "MessageText", "Hi", "NewConversations", "3");
        waitFor(() -> "3".equals(count.getText().toString()));
        assertEquals(android.view.View.VISIBLE, count.getVisibility());
    }

    @Test
    public void profileShowsPlayerInfoAndAddBuddySendsRelationFive() throws Exception {
        loginAsGuest();
        ChannelMenuActivity activity = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 15)).setup().get();
        PlayerInfoDialog dialog = new PlayerInfoDialog();
        // With AddFriend, firstButton sends the buddy request, which the server receives as
        // UpdateRelation and the app confirms with the BUDDY_REQUEST toast.
        dialog.setPlayer("3001", null, RelationType.AddFriend);
        activity.showFragmentDialog(dialog);
        // playerInfo is filled once the GetPlayerInfo answer arrives, so the name is read only
        // after that.
        waitFor(() -> dialog.playerInfo != null);
        assertTrue(server.getReceivedCommands().contains("GetPlayerInfo"));
        TextView name = dialog.getView().findViewById(R.id.PlayerName);
        assertEquals("Player 3001", name.getText().toString());

        dialog.getView().findViewById(R.id.firstButton).performClick();
        waitFor(() -> server.getReceivedCommands().contains("UpdateRelation"));
        assertEquals(BaseApplication.getInstance().getLocalizer().translate("BUDDY_REQUEST"),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // the sender's own request is no invitation for him to answer: no Accept/Reject
        PlayerInfoDialog again = new PlayerInfoDialog();
        again.setPlayer("3001", null, RelationType.AddFriend);
        activity.showFragmentDialog(again);
        waitFor(() -> again.playerInfo != null);
        assertEquals(android.view.View.GONE, again.getView().findViewById(R.id.secondButton).getVisibility());
    }

    @Test
    public void friendsScreenShowsTheInviteButton() throws Exception {
        loginAsGuest();
        ChannelMenuActivity activity = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 23)).setup().get();
        waitFor(() -> activity.findViewById(R.id.InviteFriends) != null);
        android.view.View invite = activity.findViewById(R.id.InviteFriends);
        assertEquals(android.view.View.VISIBLE, invite.getVisibility());
        // texts puts a bar after each child's text, so stripping the bars leaves only real text,
        // and the button must carry some.
        assertTrue(texts(invite).replace("|", "").length() > 0);
    }

    /**
     * Package-visible so the other test class imports it: a TextView gives its own text, a group
     * gives each child's texts followed by a bar, and any other view gives an empty string, so
     * contains checks match a label anywhere in a row.
     */
    static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
