package com.telletia.holdem.activities;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;
import alnovio.ConfigReader;
import alnovio.ConnectionManager;
import alnovio.ErrorType;
import alnovio.ProtocolRegistry;
import alnovio.ScreenFactory;
import alnovio.StandInSession;
import com.telletia.standin.GameServerStandIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Daily bonus (screen 25, request 42): the screen the menu opens shows the bonus; collect ends it with 42. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DailyBonusActivityTest {

    private GameServerStandIn server;
    /**
     * The main menu opened by facebookLogin; the tests read its top bar and deliver the bonus
     * screen's result to it.
     */
    private ChannelMenuActivity menu;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            StandInSession.stop(server);
        }
    }

    /** A Facebook login on the welcome screen: the main menu opens today's bonus for result 42, and collecting it counts the top bar up to the balance. */
    @Test
    public void aFacebookPlayerGetsTheDailyBonusAndTheTopBarCountsItUp() throws Exception {
        ShadowActivity.IntentForResult bonus = facebookLogin();
        // The menu must have started the bonus screen with request code 42, the code that collect
        // answers with.
        assertEquals(42, bonus.requestCode);
        // Built from the exact intent the menu started, so the screen gets the extras the menu
        // chose rather than ones made up here.
        DailyBonusActivity screen = Robolectric.buildActivity(DailyBonusActivity.class, bonus.intent).setup().get();
        screen.findViewById(R.id.dailyBonusCollect).performClick();
        TextView coins = menu.findViewById(R.id.topBarCoinsText);
        assertEquals("the balance less the bonus", "10,000", coins.getText().toString());
        // Robolectric does not return results by itself: receiveResult hands the screen's result
        // code to the menu as the answer to the intent it started.
        Shadows.shadowOf(menu).receiveResult(bonus.intent, Shadows.shadowOf(screen).getResultCode(), null);
        // The string table's daily bonus must be cleared before the bar is expected at 11,000,
        // that is 10,000 plus the 1,000 bonus.
        waitFor(() -> BaseApplication.getInstance().getStringTable().getDailyBonus() == null);
        waitFor(() -> "11,000".equals(coins.getText().toString()));
    }

    /** Back on the bonus the server already credited leaves the top bar showing the balance. */
    @Test
    public void backOnTheDailyBonusLeavesTheTopBarShowingTheBalance() throws Exception {
        ShadowActivity.IntentForResult bonus = facebookLogin();
        DailyBonusActivity screen = Robolectric.buildActivity(DailyBonusActivity.class, bonus.intent).setup().get();
        // Back without collecting; the menu still receives whatever result code back set.
        screen.onBackPressed();
        Shadows.shadowOf(menu).receiveResult(bonus.intent, Shadows.shadowOf(screen).getResultCode(), null);
        // Read at once with no wait: the bar must already show the credited 11,000 when the menu
        // handles the back result.
        assertEquals("11,000", ((TextView) menu.findViewById(R.id.topBarCoinsText)).getText().toString());
    }

    /** A Facebook login on the welcome screen against the stand-in, until the main menu starts the daily bonus screen. */
    private ShadowActivity.IntentForResult facebookLogin() throws Exception {
        server = StandInSession.start();
        menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 8)).setup().get();
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
        // In view-tree order, index 1 of the welcome screen's buttons is Facebook and index 0 is
        // the guest login.
        MainMenuTest.buttons(MainMenuTest.center(menu).getView()).get(1).performClick(); // Facebook
        // peek leaves the recorded start in place; the get below removes and returns it, so the
        // caller receives the first activity started for result.
        waitFor(() -> Shadows.shadowOf(menu).peekNextStartedActivityForResult() != null);
        return Shadows.shadowOf(menu).getNextStartedActivityForResult();
    }

    private Intent screen25Intent() {
        // A bare Activity serves as the source; this local hides the menu field, which is left
        // untouched here.
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the intent is kept, with 15 and 25 as the screen ids and 42 as request code;
        // nothing is started.
        return ScreenFactory.transitionBuilder(menu, 15, 25).setRequestCode(42).getIntent();
    }

    @Test
    public void collectShowsTodaysBonusAndReturnsResult42() throws Exception {
        // Loads a one-entry bonus list straight into ProtocolRegistry with no server: the current
        // day is 3, and day 3 pays 2500, so the screen should show 2,500 for day 3.
        ProtocolRegistry.getInstance().parse(ConfigReader.parse("{\"~Type\":\"" + ErrorType.LIST_DAILY_BONUSES.getKey()
                + "\",\"Elements.~Count\":\"1\",\"Elements.CurrentDay\":\"3\",\"Elements0.Day\":\"3\",\"Elements0.Amount\":\"2500\"}"));
        Intent intent = screen25Intent();
        // Checks the router first: screen 25 must resolve to DailyBonusActivity.
        assertEquals(DailyBonusActivity.class.getName(), intent.getComponent().getClassName());

        DailyBonusActivity screen = Robolectric.buildActivity(DailyBonusActivity.class, intent).setup().get();
        assertEquals("2,500", ((TextView) screen.findViewById(R.id.dailyBonusAmount)).getText().toString());
        // Only the ending is checked, so the day label may carry any text before " 3".
        assertTrue(((TextView) screen.findViewById(R.id.dailyBonusDay)).getText().toString().endsWith(" 3"));

        screen.findViewById(R.id.dailyBonusCollect).performClick();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // Collect sets result 42, the same number as the request code, and finishes the screen.
        assertEquals(42, shadow.getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWithoutCollectingIsCancelled() {
        // Clears the bonus state so the screen has no amount to show.
        BaseApplication.getInstance().getStringTable().setDailyBonusState(null);
        DailyBonusActivity screen = Robolectric.buildActivity(DailyBonusActivity.class, screen25Intent()).setup().get();
        assertEquals("no bonus state: no amount shown", android.view.View.GONE,
                screen.findViewById(R.id.dailyBonusAmount).getVisibility());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
    }
}
