/*
 * Drives the menu activity under Robolectric through inbox, friends, leaderboard and Facebook
 * flows, and checks each flow by the command names the local server records and by the views or
 * dialogs left showing. Each test starts from connect, which resets process state, starts the
 * server and logs in as a guest, so every screen built by open sees a logged-in session; stop
 * disconnects and closes the server. The private helpers button and labels search Android view
 * trees and scene2d actor trees for a text. waitFor advances the main looper until a condition
 * holds, so asynchronous replies and dialogs get time to appear.
 */
package alnovio;

import static alnovio.SocialTest.texts;
import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Social jobs on the menu activity against the stand-ins: inbox delete conversation,
 * delete a system message and remove buddy (11), Google sign-in from settings (105), invite friends from the friends screen
 * (23) and answer an invitation or join a buddy's table from its list, the league map of the leaderboard (24),
 * a Facebook post from a server popup's button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SocialShareInviteTest {

    /**
     * Started fresh in connect and closed in stop; tests read getReceivedCommands from it to learn
     * which requests the client sent.
     */
    private GameServerStandIn server;

    @Before
    public void connect() throws Exception {
        // Clears state left by an earlier test before the server starts; start must come before
        // the login because start sets the address and port that the login's connect uses.
        FreshProcess.reset();
        server = StandInSession.start();
        StandInSession.loginAsGuest();
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    /**
     * Runs the activity through its full lifecycle with the ScreenId extra so it starts on that
     * screen; for example open(11) lands on the inbox whose InboxList the inbox tests read.
     */
    private ChannelMenuActivity open(int screenId) {
        return Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", screenId)).setup().get();
    }

    /**
     * Depth-first search for the first Button whose text equals text exactly, testing the view
     * itself before its children; it returns null when nothing matches, which lets callers use it
     * inside waitFor conditions to wait until the button exists.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long press on a conversation, pick an entry of the action sheet, confirm in the popup. */
    private View longPressPickAndConfirm(ChannelMenuActivity activity, int which, String confirmKey) throws Exception {
        // Waits for exactly the two conversations the server's list gives before touching row 0;
        // the row is built straight from the adapter, so performLongClick works without a laid-out
        // list.
        ListView list = activity.findViewById(R.id.InboxList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(row.performLongClick());
        // The action sheet is the latest AlertDialog and which is its item index: callers pick
        // delete with 2 and remove buddy with 3.
        ShadowAlertDialog sheet = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        sheet.clickOnItem(which);
        // The confirm label comes from the app's string table, so the search matches the text the
        // popup really shows for that key.
        String confirm = BaseApplication.getInstance().getStrings().getString(confirmKey);
        // The popup only opens after the sheet click is processed on the looper, so the test waits
        // until the latest dialog carries the confirm button instead of reading it at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        button(popup.getWindow().getDecorView(), confirm).performClick();
        // Hands the row back so a caller can rebind it and see what the adapter does with a reused
        // view.
        return row;
    }

    @Test
    public void inboxLongPressDeletesTheConversation() throws Exception {
        ChannelMenuActivity activity = open(11);
        View row = longPressPickAndConfirm(activity, 2, "BUTTON_DELETE");
        // DeleteConversation reaching the server shows the confirmation went through; the count is
        // checked only after that.
        waitFor(() -> server.getReceivedCommands().contains("DeleteConversation"));
        ListView list = activity.findViewById(R.id.InboxList);
        assertEquals("the row is dropped", 1, list.getAdapter().getCount());
        // Rebinding the reused row for position 0, which now holds the system's conversation, must
        // clear the long-click listener that the first binding set.
        assertNull("the system's conversation in the reused row offers no actions",
                org.robolectric.Shadows.shadowOf(list.getAdapter().getView(0, row, list)).getOnLongClickListener());
    }

    @Test
    public void inboxSystemMessageDeleteAsksInTheAppsTextsAndDropsTheMessage() throws Exception {
        ChannelMenuActivity activity = open(11);
        ListView list = activity.findViewById(R.id.InboxList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).performClick(); // the system's conversation
        waitFor(() -> server.getReceivedCommands().contains("ListConversationMessages"));
        // The same InboxList now holds the opened conversation's messages, so the wait looks for a
        // MessageAdapter with one message rather than the conversation adapter.
        ListView messages = activity.findViewById(R.id.InboxList);
        waitFor(() -> messages.getAdapter() instanceof MessageAdapter && messages.getAdapter().getCount() == 1);
        View row = messages.getAdapter().getView(0, null, messages);
        // DeleteX opens an action sheet titled MORE whose item at index 1 is REMOVE_MESSAGE; both
        // texts are checked against the string table before that item is picked.
        row.findViewById(R.id.DeleteX).performClick();
        StringTable strings = BaseApplication.getInstance().getStrings();
        ShadowAlertDialog sheet = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(strings.getString("MORE"), sheet.getTitle().toString());
        assertEquals(strings.getString("REMOVE_MESSAGE"), sheet.getItems()[1].toString());
        sheet.clickOnItem(1);
        waitFor(() -> server.getReceivedCommands().contains("DeleteMessage"));
        assertEquals("the message is dropped", 0, messages.getAdapter().getCount());
    }

    @Test
    public void inboxLongPressRemovesTheBuddy() throws Exception {
        ChannelMenuActivity activity = open(11);
        // Item 3 of the same sheet removes the buddy; its popup confirms with
        // BUTTON_DELETE_FRIEND, and the request it sends is UpdateRelation.
        longPressPickAndConfirm(activity, 3, "BUTTON_DELETE_FRIEND");
        waitFor(() -> server.getReceivedCommands().contains("UpdateRelation"));
    }

    @Test
    public void inviteButtonListsInvitableFriendsAndSendsTheGameRequest() throws Exception {
        ChannelMenuActivity activity = open(23);
        // The friends screen's fragment sits in CenterLayout; its inviteDialog field is filled
        // when the invite flow shows the friend picker.
        FriendsScreenFragment friends = (FriendsScreenFragment) activity.getSupportFragmentManager().findFragmentById(R.id.CenterLayout);
        activity.findViewById(R.id.InviteFriends).performClick();
        waitFor(() -> friends.inviteDialog != null && friends.inviteDialog.isShowing());
        // Showing the picker must have gone through a Facebook login that asked for user_friends.
        assertTrue("user_friends was asked for", com.facebook.AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends"));
        assertEquals("the stand-in user has no invitable friends", 0, friends.inviteDialog.getAdapter().getCount());

        FacebookManager facebook = SocialLoginManager.getInstance().getFacebookManager();
        // With zero friends listed, pressing the picker's INVITE_FRIENDS button still closes the
        // picker and sets FacebookManager's gameRequestDialog.
        button(friends.inviteDialog.getWindow().getDecorView(),
                BaseApplication.getInstance().getStrings().get("INVITE_FRIENDS")).performClick();
        assertFalse(friends.inviteDialog.isShowing());
        waitFor(() -> facebook.gameRequestDialog != null);
    }

    @Test
    public void friendsListAcceptsTheInvitationMessagesABuddyAndJoinsTheSeatedBuddysTable() throws Exception {
        // Reaches the friends screen through the friends icon with back-stack adding on, so
        // onBackPressed later returns from the inbox to the friends screen.
        ChannelMenuActivity menu = open(15);
        menu.shouldAddToBackStack().getViewHolder().friendsIcon.performClick();
        waitFor(() -> menu.getSupportFragmentManager().findFragmentById(R.id.CenterLayout) instanceof FriendsScreenFragment);
        // Rows of the first tab, as the later clicks use them: row 2 an invitation, row 1 leads to
        // Buddy 2's conversation, row 0's action button joins a table.
        PlayerInviteAdapter rows = ((FriendsScreenFragment) menu.getSupportFragmentManager().findFragmentById(R.id.CenterLayout)).tabAdapters[0];
        ViewGroup pager = menu.findViewById(R.id.TabsPager);
        // Waits both for the three rows and for the pager page's list to be visible, so the rows
        // are clicked only once the page shows them.
        waitFor(() -> rows.getCount() == 3 && pager.getChildCount() > 0 // the page's list (its last view) shows the rows
                && ((ViewGroup) pager.getChildAt(0)).getChildAt(((ViewGroup) pager.getChildAt(0)).getChildCount() - 1).getVisibility() == View.VISIBLE);
        // Rows are built fresh with a throwaway parent, so the clicks reach the listeners the
        // adapter binds whichever rows the pager has laid out.
        View invitation = rows.getView(2, null, new android.widget.FrameLayout(menu));
        // An invitation row shows a reject text beside PlayerActionButton, which accepts.
        assertTrue(texts(invitation).contains(BaseApplication.getInstance().getStrings().getString("BUTTON_REJECT")));
        invitation.findViewById(R.id.PlayerActionButton).performClick(); // accept
        waitFor(() -> rows.getItem(2).invitationStatus == 1); // BUDDY_UPDATE reloaded the list: now a buddy
        rows.getView(1, null, new android.widget.FrameLayout(menu)).findViewById(R.id.PlayerSecondButton).performClick(); // message
        waitFor(() -> menu.getSupportFragmentManager().findFragmentById(R.id.CenterLayout) instanceof InboxFragment);
        waitFor(() -> server.getReceivedCommands().contains("ListConversationMessages"));
        assertEquals("the buddy's conversation", "Buddy 2",
                ((TextView) menu.findViewById(R.id.InboxBuddyName)).getText().toString());
        ListView conversation = menu.findViewById(R.id.InboxList);
        waitFor(() -> conversation.getAdapter().getCount() == 1);
        assertTrue(texts(conversation.getAdapter().getView(0, null, conversation)).contains("Hello!"));
        // Back pops the inbox added to the back stack above; rows is still the friends screen's
        // adapter, so it can be used again afterwards.
        menu.onBackPressed();
        waitFor(() -> menu.getSupportFragmentManager().findFragmentById(R.id.CenterLayout) instanceof FriendsScreenFragment);
        rows.getView(0, null, new android.widget.FrameLayout(menu)).findViewById(R.id.PlayerActionButton).performClick(); // join table
        waitFor(() -> server.getReceivedCommands().contains("JoinTable"));
    }

    @Test
    public void leaderboardOpensTheLeagueMapShowingThePlayersLevel() throws Exception {
        ChannelMenuActivity activity = open(24);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.CenterLayout) instanceof LeaguesMapFragment);
        // The league map runs on GameAudio's scene2d stages, so its controller is checked only
        // once it exists and reports active.
        waitFor(() -> GameAudio.INSTANCE.getLeagueMapController() != null && GameAudio.INSTANCE.getLeagueMapController().isActive());
        assertTrue(activity.isLeaguesMapOpen());
        waitFor(() -> server.getReceivedCommands().contains("GetPlayerInfo"));
        // the stand-in's PLAYER_INFO gives RankValue 3; the map's header shows it
        String level = WrappedLabel.localize("LEAGUEMAP_LEVEL_STR") + 3;
        // labels gathers every Label text in the stage's tree, so the header matches wherever it
        // sits among the groups.
        waitFor(() -> labels(GameAudio.INSTANCE.getStage(StageId.LEAGUE_MAP_STAGE).getRoot()).contains(level));
        assertTrue(GameAudio.INSTANCE.getLeagueMapController().isLeagueMapVisible());
    }

    @Test
    public void backFromTheLeagueMapLeavesItInOnePress() throws Exception {
        ChannelMenuActivity activity = open(15);
        // The bottom bar's settings button leads to screen 18, whose MenuListLayout holds the
        // leaderboard entry.
        activity.findViewById(R.id.bottomBarSettingsdBtn).performClick();
        waitFor(() -> activity.getCurrentScreenId() == 18);
        ListView menu = activity.findViewById(R.id.MenuListLayout);
        String leaderboard = com.telletia.holdem.application.TelletiaPokerApplication.getInstance().getGameState().getText("SETTINGS_LEADERBOARD");
        // Scans every row and clicks each one whose texts contain the localized
        // SETTINGS_LEADERBOARD, passing the row index as both position and id; the loop goes on
        // after a match.
        for (int row = 0; row < menu.getAdapter().getCount(); row++) {
            if (texts(menu.getAdapter().getView(row, null, menu)).contains(leaderboard)) {
                menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
            }
        }
        waitFor(() -> activity.getCurrentScreenId() == 24 && GameAudio.INSTANCE.getLeagueMapController() != null
                && GameAudio.INSTANCE.getLeagueMapController().isActive());
        // A single back press must both return from 24 to 18 and deactivate the map controller; a
        // second press reaches 15.
        activity.onBackPressed();
        waitFor(() -> activity.getCurrentScreenId() == 18);
        assertFalse(GameAudio.INSTANCE.getLeagueMapController().isActive());
        activity.onBackPressed();
        waitFor(() -> activity.getCurrentScreenId() == 15);
        // Backing out through the menu screens must not send LeaveTable.
        assertFalse(server.getReceivedCommands().contains("LeaveTable"));
    }

    /**
     * Descends into every nested Group and returns Label texts in tree order; unlike
     * StandInSession.shows, it does not skip invisible actors.
     */
    private static java.util.List<String> labels(com.badlogic.gdx.scenes.scene2d.Group group) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (com.badlogic.gdx.scenes.scene2d.Actor child : group.getChildren()) {
            if (child instanceof com.badlogic.gdx.scenes.scene2d.ui.Label) {
                texts.add(((com.badlogic.gdx.scenes.scene2d.ui.Label) child).getText().toString());
            } else if (child instanceof com.badlogic.gdx.scenes.scene2d.Group) {
                texts.addAll(labels((com.badlogic.gdx.scenes.scene2d.Group) child));
            }
        }
        return texts;
    }

    @Test
    public void facebookPostButtonOfAServerPopupPostsToTheFeed() throws Exception {
        open(15);
        // Pushes a popup with one button whose action is FacebookPost and whose message is the
        // post text; the button list is given flat, as Buttons.~Count plus indexed Buttons0
        // fields.
        com.telletia.standin.StandInPush.push(server, "SERVER_POPUP", "Type", "100", "Title", "News", "Message", "Tell your friends",
                "Buttons.~Count", "1", "Buttons0.Text", "Share", "Buttons0.Action", "FacebookPost", "Buttons0.Message", "I won");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share") != null);
        // The permission is absent before the click, so finding it afterwards shows that the click
        // requested it.
        assertFalse(FacebookManager.hasPermission("publish_actions"));
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share").performClick();
        // no IsAutomatic key: the post goes in the background, after the publish permission
        waitFor(() -> FacebookManager.hasPermission("publish_actions"));
    }

    @Test
    public void feedPostGoesThroughTheShareDialogOrAsAGraphPost() throws Exception {
        open(15);
        final java.util.List<Object> results = new java.util.ArrayList<>();
        // Records outcomes in call order, so results.get(0) belongs to the first publishPost and
        // get(1) to the second.
        PublishCallback callback = new PublishCallback() {
            @Override
            public void onSuccess() {
                results.add("posted");
            }

            @Override
            public void onError(FacebookError error) {
                results.add(error);
            }
        };
        // A post built with false and a link goes through the share dialog; the one built with
        // true below is posted in the background and needs publish_actions.
        FacebookFeedPostData shown = new FacebookFeedPostData(false);
        shown.link = "http://example.invalid/share";
        SocialLoginManager.getInstance().getFacebookManager().publishPost(shown, callback);
        waitFor(() -> results.size() == 1);
        assertEquals("the share dialog reports a post id", "posted", results.get(0));

        SocialLoginManager.getInstance().getFacebookManager().publishPost(new FacebookFeedPostData(true), callback);
        waitFor(() -> results.size() == 2);
        assertEquals("the background post needs and gets publish_actions", "posted", results.get(1));
        assertTrue(FacebookManager.hasPermission("publish_actions"));
    }
}
