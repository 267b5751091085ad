package com.telletia.holdem.activities;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alnovio.AccountManager;
import alnovio.BottomBarViews;
import alnovio.DataType;
import alnovio.DeviceUtils;
import alnovio.FloatingBarData;
import alnovio.PaymentFragmentFactory;
import alnovio.ScreenFactory;
import alnovio.ConnectionManager;
import alnovio.FriendsScreenFragment;
import alnovio.GiftsTabsFragment;
import alnovio.MainLobbyActivity;
import alnovio.SettingsMenuFragment;
import alnovio.StandInSession;
import alnovio.TooltipViews;
import alnovio.TopBarViewHolder;
import alnovio.WelcomeFragment;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.telletia.dragonplaypoker.R;
import com.telletia.infra.activities.OpeningGenActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The main menu (15) in ChannelMenuActivity, reached as the program reaches it: guest login on the
 * welcome screen (8) against the game-server stand-in; then its top, bottom and sale bars and the
 * screen-id router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuTest {

    private GameServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = StandInSession.start();
    }

    @After
    public void stopServer() throws Exception {
        StandInSession.stop(server);
    }

    /** Screen 8, the guest button, and the menu the login opens. */
    private ChannelMenuActivity openMainMenu() throws Exception {
        // Opened on screen 8, the welcome screen, before connecting, so the guest button is there
        // once the connection is up.
        ChannelMenuActivity menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 8)).setup().get();
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
        Fragment welcome = center(menu);
        assertTrue(welcome instanceof WelcomeFragment);
        buttons(welcome.getView()).get(0).performClick(); // the guest button
        waitFor(() -> menu.getCurrentScreenId() == 15);
        waitFor(() -> server.getReceivedCommands().contains("Login"));
        return menu;
    }

    @Test
    public void guestLoginOpensTheMainMenuWithTheAccountInTheTopBar() throws Exception {
        ChannelMenuActivity menu = openMainMenu();
        assertTrue(center(menu) instanceof MainLobbyActivity);
        // The object shouldAddToBackStack returns holds the top bar's view holder; isVisible is
        // checked here and isHidden on screen 23.
        assertTrue("the menu bars show on 15", menu.shouldAddToBackStack().isVisible());
        TopBarViewHolder top = menu.shouldAddToBackStack().getViewHolder();
        waitFor(() -> "10,000".equals(top.coinsText.getText().toString()));
        waitFor("the coins text is sized once the bar has a width", () -> top.coinsText.getTextSize() > 0);
        assertEquals("0", top.cashAmountText.getText().toString());
        assertTrue(top.displayNameText.getText().toString().startsWith("Guest "));

        // Uses the logged-in user's own id from the string table; Experience 350 against
        // UpperExperienceLevel 500 should give a bar with max 500 and progress 350.
        StandInPush.push(server, "ACCOUNT_INFO", "UserId", BaseApplication.getInstance().getStringTable().getUserId(),
                "Balance", "10000", "Experience", "350", "UpperExperienceLevel", "500");
        waitFor("the XP bar runs to the level's upper bound", () -> top.rankProgress.getMax() == 500);
        assertEquals(350, top.rankProgress.getProgress());

        waitFor("the buddy list's one online friend", () -> "1".equals(top.friendsCountText.getText().toString()));
        // After this push lists a single online entry with Relation 5, the count must read 0, so
        // that entry is not counted as a friend.
        StandInPush.push(server, "LIST_PLAYER_INFO", "Elements.~Count", "1",
                "Elements0.PlayerId", "2003", "Elements0.Name", "Buddy 3", "Elements0.Relation", "5", "Elements0.IsOnline", "true");
        waitFor("an online invitation is no online friend", () -> "0".equals(top.friendsCountText.getText().toString()));
    }

    @Test
    public void topBarBuyButtonsOpenThePaymentScreenAndIconsTheirScreens() throws Exception {
        ChannelMenuActivity menu = openMainMenu();
        TopBarViewHolder top = menu.shouldAddToBackStack().getViewHolder();

        // The coins buy button starts the payment activity with screen 3 and currency 5, and the
        // cash button uses screen 9 and currency 6; started activities are read at once with no
        // idle.
        top.buyButton.performClick();
        Intent coins = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals("com.telletia.holdem.activities.payments.PaymentActivity", coins.getComponent().getClassName());
        assertEquals(3, coins.getIntExtra("ScreenId", 0));
        assertEquals(5, coins.getIntExtra("PaymentCurrency", 0));
        top.cashBuyButton.performClick();
        Intent cash = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(9, cash.getIntExtra("ScreenId", 0));
        assertEquals(6, cash.getIntExtra("PaymentCurrency", 0));

        // Icon clicks switch the center screen and need idle first: friends is 23 and hides the
        // bars, back returns to 15, and then the gift icon and the mail icon (11) are tried the
        // same way.
        top.friendsIcon.performClick();
        idle();
        assertEquals(23, menu.getCurrentScreenId());
        assertTrue(center(menu) instanceof FriendsScreenFragment);
        assertTrue("the menu bars hide on 23", menu.shouldAddToBackStack().isHidden());
        menu.onBackPressed();
        idle();
        assertEquals(15, menu.getCurrentScreenId());
        top.giftIcon.performClick();
        idle();
        assertTrue(center(menu) instanceof GiftsTabsFragment);
        menu.onBackPressed();
        idle();
        top.mailIcon.performClick();
        idle();
        assertEquals(11, menu.getCurrentScreenId());
    }

    @Test
    public void bottomBarOpensSettingsLeaderboardAndFreeGold() throws Exception {
        ChannelMenuActivity menu = openMainMenu();
        // The bottom bar's views come through the bottom menu fragment's logic object, cast to
        // BottomBarViews.
        BottomBarViews bottom = (BottomBarViews) menu.getBottomMenuFragment().getLogic().getViewHolder();

        bottom.settingsButton.performClick();
        idle();
        assertEquals(18, menu.getCurrentScreenId());
        assertTrue(center(menu) instanceof SettingsMenuFragment);
        menu.onBackPressed();
        idle();
        assertEquals(15, menu.getCurrentScreenId());

        bottom.leaderboardButton.performClick();
        idle();
        assertEquals(13, menu.getCurrentScreenId());
        // Leaderboard opens screen 13, the gifts screen of GiftsPromotionsTest, on SelectedTab 0;
        // the default of -1 makes a missing argument fail the check.
        assertEquals(0, center(menu).getArguments().getInt("SelectedTab", -1));
        menu.onBackPressed();
        idle();

        bottom.freeGoldButton.performClick();
        // Free gold starts HoldemMenuActivity on screen 101, the path HoldemTourTypesTest follows
        // further.
        Intent freeGold = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(HoldemMenuActivity.class.getName(), freeGold.getComponent().getClassName());
        assertEquals(101, freeGold.getIntExtra("ScreenId", 0));
    }

    @Test
    public void floatingBarFrameShowsTheSaleTopBar() throws Exception {
        ChannelMenuActivity menu = openMainMenu();
        StandInPush.push(server, "GAME_ACTIONS", "FloatingBarTitle", "Half-price chips", "FloatingBarIsActive", "true");
        View bar = menu.isOnRootScreen().getStateManager().floatingBarLayout;
        // Visibility and title are awaited in one condition, so the wait ends only once both have
        // changed.
        waitFor(() -> bar.getVisibility() == View.VISIBLE
                && "Half-price chips".equals(menu.isOnRootScreen().getStateManager().floatingBarTitle.getText().toString()));
    }

    @Test
    public void floatingBarClaimLinksFacebookAndHidesTheBar() throws Exception {
        ChannelMenuActivity menu = openMainMenu();
        // No FloatingBarIsActive is sent here, and the bar still becomes visible.
        StandInPush.push(server, "GAME_ACTIONS", "FloatingBarTitle", "Connect for chips");
        View bar = menu.isOnRootScreen().getStateManager().floatingBarLayout;
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        // Claim records a login of type 1, the Facebook type per the message below, marks type 1
        // linked, and leaves the bar INVISIBLE rather than GONE.
        menu.isOnRootScreen().getStateManager().claimButton.performClick();
        AccountManager accounts = AccountManager.getInstance();
        waitFor("the Facebook login is recorded", () -> accounts.getCurrentAccount() != null && accounts.getCurrentAccount().getLoginType() == 1);
        assertTrue(DeviceUtils.isLinked(1));
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    @Test
    public void tooltipFacebookButtonConnectsFromTheMainMenu() throws Exception {
        ChannelMenuActivity menu = openMainMenu();
        StandInPush.push(server, "GAME_ACTIONS", "TooltipDialogIsActive", "true");
        TooltipViews tooltip = menu.getSubBottomMenuFragment().getStateManager();
        waitFor("the tooltip slides in", () -> tooltip.visible);
        // Clicked only once the tooltip reports visible, after the push has slid it in.
        tooltip.facebookButton.performClick();
        AccountManager accounts = AccountManager.getInstance();
        waitFor("the Facebook login is recorded", () -> accounts.getCurrentAccount() != null && accounts.getCurrentAccount().getLoginType() == 1);
    }

    @Test
    public void tooltipGoogleButtonSignsInWithGoogleFromTheMainMenu() throws Exception {
        ChannelMenuActivity menu = openMainMenu();
        menu.onWindowFocusChanged(true); // as Android gives the resumed window focus, which Robolectric does not
        // GPConnect as the tooltip action brings up the Google button; the sign-in it starts is
        // recorded as login type 3.
        StandInPush.push(server, "GAME_ACTIONS", "TooltipDialogIsActive", "true", "TooltipDialogActionAction", "GPConnect");
        TooltipViews tooltip = menu.getSubBottomMenuFragment().getStateManager();
        waitFor("the tooltip slides in", () -> tooltip.visible && tooltip.googleButton.getVisibility() == View.VISIBLE);
        tooltip.googleButton.performClick();
        AccountManager accounts = AccountManager.getInstance();
        waitFor("the Google login is recorded", () -> accounts.getCurrentAccount() != null && accounts.getCurrentAccount().getLoginType() == 3);
    }

    @Test
    public void screenIdRouterSendsEachIdToItsScreenAndUnknownIdsToTheMainMenu() {
        // No connection or login: the router needs only the activity built on screen 8.
        ChannelMenuActivity menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 8)).setup().get();
        Object[][] routes = {
            {3, "com.telletia.holdem.activities.payments.PaymentActivity"},
            {25, DailyBonusActivity.class.getName()},
            {26, "com.telletia.holdem.screens.MiniGameActivity"},
            {27, OpeningGenActivity.class.getName()},
            {101, HoldemMenuActivity.class.getName()},
            {108, OmahaMenuActivity.class.getName()},
        };
        // Each navigateTo must start the listed activity, passing the id as ScreenId and the
        // menu's screen 8 as ScreenSource.
        for (Object[] route : routes) {
            menu.navigateTo(PaymentFragmentFactory.createScreenBuilder(menu, (Integer) route[0]).build());
            Intent started = Shadows.shadowOf(menu).getNextStartedActivity();
            assertEquals("screen " + route[0], route[1], started.getComponent().getClassName());
            assertEquals(route[0], started.getIntExtra("ScreenId", 0));
            assertEquals(8, started.getIntExtra("ScreenSource", 0));
        }
        // Screen 18 is a fragment inside this activity: nothing is started, and after idle the
        // current id is 18.
        menu.navigateTo(PaymentFragmentFactory.createScreenBuilder(menu, 18).build());
        assertNull("a menu screen switches in place", Shadows.shadowOf(menu).getNextStartedActivity());
        idle();
        assertEquals(18, menu.getCurrentScreenId());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Routed from a bare Activity: an id with no screen of its own, here 999, falls back to
        // ChannelMenuActivity.
        Intent unknown = ScreenFactory.transitionBuilder(other, 0, 999).build().getIntent();
        assertEquals("an unknown id opens the main menu's activity", ChannelMenuActivity.class.getName(), unknown.getComponent().getClassName());
    }

    /** Native graphics: the coins text is fitted to its box by the text's measured width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void balanceUpdateRefreshesTheCoinsAndAnInactiveSaleBarStaysHidden() throws Exception {
        ChannelMenuActivity menu = openMainMenu();
        TopBarViewHolder top = menu.shouldAddToBackStack().getViewHolder();
        // Balance 12345 must show grouped as 12,345, and CashBalance 7 as 7.
        StandInPush.push(server, "ACCOUNT_BALANCE_UPDATE", "Balance", "12345", "CashBalance", "7");
        waitFor(() -> "12,345".equals(top.coinsText.getText().toString()));
        assertEquals("7", top.cashAmountText.getText().toString());
        idle();
        // The size is taken after idle once 12,345 shows; 54,321 has the same six characters, and
        // the check demands exactly the same size (delta 0).
        float size = top.coinsText.getTextSize();
        StandInPush.push(server, "ACCOUNT_BALANCE_UPDATE", "Balance", "54321");
        waitFor(() -> "54,321".equals(top.coinsText.getText().toString()));
        idle();
        assertEquals("the coins text keeps its size", size, top.coinsText.getTextSize(), 0f);

        // The bar is already invisible, so the wait is on the network cache holding the new title,
        // which proves the push arrived before visibility is checked.
        StandInPush.push(server, "GAME_ACTIONS", "FloatingBarTitle", "Over", "FloatingBarIsActive", "false");
        waitFor(() -> {
            Object bar = BaseApplication.getInstance().getNetwork().getCache().get(DataType.FLOATING_BAR);
            return bar != null && "Over".equals(((FloatingBarData) bar).title);
        });
        assertEquals(View.INVISIBLE, menu.isOnRootScreen().getStateManager().floatingBarLayout.getVisibility());
    }

    /**
     * The fragment now in the center frame; the tests tell the showing screen apart by its type.
     */
    static Fragment center(ChannelMenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.CenterLayout);
    }

    /**
     * Collects every Button in depth-first view order, which fixes index 0 on the welcome screen
     * as guest and 1 as Facebook; a Button is added without looking inside it.
     */
    static List<Button> buttons(View view) {
        List<Button> found = new ArrayList<>();
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Runs the main looper's tasks due in the next 300 ms of Robolectric's clock, which the
     * fragment switches need before the screen id or center fragment changes.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
