package alnovio;

import static alnovio.StandInSession.idle;
import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen (18) in the menu activity, after a guest login on the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SettingsTest {

    private GameServerStandIn server;
    private ChannelMenuActivity menu;
    /**
     * Points at the fragment found in the center layout by the latest open(), whose adapter items
     * row() searches.
     */
    private SettingsMenuFragment settings;

    /**
     * Settings must first arrive from the login, because open() polls a field of them.
     */
    @Before
    public void openSettings() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
        StandInSession.loginAsGuest();
        waitFor(() -> TelletiaPokerApplication.getInstance().getGameState().getSettings() != null);
        open("false");
    }

    /** The server's settings with change server on and the Google Play links as given, then screen 18. */
    private void open(String googlePlayLinks) throws Exception {
        // The settings always enable change server and set both Google Play link flags to the
        // argument. Polling until the leaderboard flag matches makes the screen use the pushed
        // settings rather than older ones.
        StandInPush.push(server, "GAME_SETTINGS", "ChangeServersSettingsEnabled", "true", "RankActiveShapeUrl", "rank_active.png",
                "RankDefaultShapeUrl", "rank_default.png", "RankNumOfColors", "5",
                "GPLeaderboardSettingsLinkActive", googlePlayLinks, "GPAchievementsSettingsLinkActive", googlePlayLinks);
        waitFor(() -> TelletiaPokerApplication.getInstance().getGameState().getSettings().gpLeaderboardSettingsLinkActive
                == Boolean.parseBoolean(googlePlayLinks));
        // Each call builds a new activity and replaces the menu and settings fields, so later taps
        // act on the newest screen.
        menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 18)).setup().get();
        idle(200);
        settings = (SettingsMenuFragment) menu.getSupportFragmentManager().findFragmentById(R.id.CenterLayout);
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void changeServerListsTheServersAndConnectsThePickedOne() throws Exception {
        tap(100, true);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shown = Shadows.shadowOf(picker);
        assertEquals(2, shown.getItems().length);
        assertEquals("Stand-in", shown.getItems()[0].toString());
        assertTrue(server.getReceivedCommands().contains("ListServers"));

        shown.clickOnItem(0);
        waitFor(ConnectionManager::isConnected);
        assertEquals(server.getPort(), ConnectionManager.getInstance().getConfig().getPort());
        assertTrue(ConnectionManager.getInstance().getStatusMessage().endsWith(" Stand-in"));
    }

    @Test
    public void emptyServerListShowsThatChangingIsNotPossible() throws Exception {
        // An empty server list pushed by the server brings up a dialog with the
        // CHANGE_SERVER_NOT_POS text.
        StandInPush.push(server, "LIST_SERVERS", "Elements.~Count", "0");
        String text = TelletiaPokerApplication.getInstance().getGameState().getText("CHANGE_SERVER_NOT_POS");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(StandInSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, android.widget.TextView.class));
    }

    @Test
    public void leaderboardEntryOpensTheLeaderboardScreen() throws Exception {
        // The leaderboard action switches the same activity to screen 24 with the leagues map in
        // the center.
        tap(108, true);
        idle(300);
        assertEquals(24, menu.getCurrentScreenId());
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.CenterLayout) instanceof LeaguesMapFragment);
    }

    @Test
    public void lotteryEntryStartsTheMiniGame() throws Exception {
        // Action 100 from the bottom is the lottery, which starts the mini-game activity on screen
        // 26 instead of changing the fragment.
        tap(100, false);
        Intent started = Shadows.shadowOf(menu).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.telletia.holdem.screens.MiniGameActivity", started.getComponent().getClassName());
        assertEquals(26, started.getIntExtra("ScreenId", 0));
    }

    @Test
    public void remindersEntryTurnsTheRemindersOffAndOnAgain() throws Exception {
        BalanceManager state = TelletiaPokerApplication.getInstance().getGameState();
        assertFalse(state.isRemindersOff());
        // The position returned by tap is used to read that row's label once reminders are off; a
        // second tap turns them back on.
        int row = tap(104, true);
        assertTrue(state.isRemindersOff());
        assertEquals(state.getText("MENU_SETTINGS_REMINDERS_OFF"), settings.menuAdapter.items.get(row).label);
        tap(104, true);
        assertFalse(state.isRemindersOff());
    }

    @Test
    public void connectToFacebookLogsInWithFacebookAndDropsTheEntry() throws Exception {
        // After the Facebook login, both the account and the session state must report the
        // Facebook type, and then the entry disappears from the top rows.
        tap(103, true);
        waitFor(() -> AccountManager.getInstance().getCurrentAccount().getLoginType() == SessionState.TYPE_FACEBOOK);
        waitFor("the guest's account switched to Facebook", () -> menu.getStateManager().getSessionState() != null
                && menu.getStateManager().getSessionState().loginType == SessionState.TYPE_FACEBOOK);
        waitFor(() -> row(103, true) < 0);
    }

    @Test
    public void connectToGoogleLogsInWithGoogleAndDropsTheEntry() throws Exception {
        tap(105, true);
        // The Google entry switches the current account to login type 3 and then drops out of the
        // list.
        waitFor(() -> AccountManager.getInstance().getCurrentAccount().getLoginType() == 3);
        waitFor(() -> row(105, true) < 0);
    }

    @Test
    public void withBothGooglePlayLinksRemindersFollowsEveryOtherTopEntry() throws Exception {
        // With both links on, the asserted order has action 100 at positions 5 and 7, which is why
        // row() needs a direction.
        open("true");
        java.util.List<Integer> actions = new java.util.ArrayList<>();
        for (MenuItem item : settings.menuAdapter.items) {
            actions.add(item.actionId);
        }
        assertEquals(java.util.Arrays.asList(105, 103, 106, 107, 108, 100, 104, 100), actions);
    }

    /** Taps the row of the action among the top (or bottom) entries, as the user does; returns its position. */
    private int tap(int actionId, boolean top) throws Exception {
        // A missing entry fails here with its action id rather than with an index error later.
        int position = row(actionId, top);
        assertTrue("no entry for action " + actionId, position >= 0);
        ListView list = menu.findViewById(R.id.MenuListLayout);
        // The row's view is built by the adapter, and the position doubles as the item id, as a
        // real click would pass it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(200);
        return position;
    }

    /**
     * Returns the first match from the top or the last from the bottom, or -1 if no entry has the
     * action. For example, with the order 105, 103, 106, 107, 108, 100, 104, 100, row(100, true)
     * is 5 and row(100, false) is 7.
     */
    private int row(int actionId, boolean top) {
        java.util.List<MenuItem> items = settings.menuAdapter.items;
        // the lottery entry shares action 100 with change server; it is the last row
        for (int i = top ? 0 : items.size() - 1; top ? i < items.size() : i >= 0; i += top ? 1 : -1) {
            if (items.get(i).actionId == actionId) {
                return i;
            }
        }
        return -1;
    }
}
