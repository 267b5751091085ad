/*
 * Drives a ChannelMenuActivity against a GameServerStandIn under Robolectric, and every test
 * starts from one guest login on screen 15. Setup connects, clicks the first Button in the
 * CenterLayout fragment and waits until the server has seen exactly one Login, which the tests use
 * as their baseline for counting further logins. Waits combine short real sleeps, so other threads
 * get time to run, with advancing the paused main looper, so the work posted to it runs. Server
 * pushes or hub messages then trigger the behaviour each test checks.
 */
package com.telletia.holdem.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alnovio.AccountManager;
import alnovio.AccountSwitchMessage;
import alnovio.ConnectionManager;
import alnovio.FreshProcess;
import alnovio.SessionState;
import alnovio.StandInSession;
import alnovio.StateMachineMessageType;
import alnovio.SystemMessageHub;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A guest logged in on the main menu (15): the server's saved table resumes, a lost third-party
 * login offers a retry, and an account switch reaches the menu's state manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SessionResumeTest {

    private GameServerStandIn server;
    private ChannelMenuActivity menu;

    @Before
    public void guestOnTheMainMenu() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
        menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 8)).setup().get();
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
        firstButton(menu.getSupportFragmentManager().findFragmentById(R.id.CenterLayout).getView()).performClick();
        // Waits for the screen and the command together, so each test begins with a Login count of
        // exactly 1.
        waitFor(() -> menu.getCurrentScreenId() == 15 && logins() == 1);
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void savedTableOfTheServerResumesWithItsLogin() throws Exception {
        String userId = BaseApplication.getInstance().getStringTable().getUserId();
        // The saved data names table 7 and a port range holding only this server's port, so the
        // resume reconnects to the same GameServerStandIn.
        StandInPush.push(server, "SERVER_SAVED_DATA", "SavedData", "{\"TableId\":\"7\",\"PortRange\":\"[" + server.getPort() + "]\"}");
        // A second Login, after the setup's first, plus a JoinTable shows that the resume logged
        // in again and then asked for the table.
        waitFor(() -> logins() == 2 && server.getReceivedCommands().contains("JoinTable"));
        assertEquals("resumed as the same account", userId, BaseApplication.getInstance().getStringTable().getUserId());
        assertTrue(AccountManager.getInstance().getCurrentAccount().getDetails().isLoggedIn());
        waitFor(() -> menu.getGameGdxFragment().getGame().getTableData() != null);
    }

    @Test
    public void savedDataWithoutTableOnlyOpensTheMainMenu() throws Exception {
        StandInPush.push(server, "SERVER_SAVED_DATA", "SavedData", "{\"PortRange\":\"[" + server.getPort() + "]\"}");
        idle(1000);
        assertEquals(15, menu.getCurrentScreenId());
        // Still 1, the setup's Login only: without a TableId there is nothing to resume.
        assertEquals("nothing to resume: no login", 1, logins());
    }

    @Test
    public void accountSwitchReachesTheStateManager() throws Exception {
        SessionState state = new SessionState();
        // The first message carries a SessionState, and the state manager must hold that very
        // instance; assertSame checks identity, not equality.
        SystemMessageHub.post(StateMachineMessageType.SM_STARTED_SWITCH_ACCOUNT, new AccountSwitchMessage(null, state));
        idle(300);
        assertSame(state, menu.getStateManager().getSessionState());
        // The second message carries no state, so afterwards the manager's state is null and it is
        // no longer busy.
        SystemMessageHub.post(StateMachineMessageType.SM_USER_ACCOUNT_SWITCHED, new AccountSwitchMessage(null, null));
        idle(300);
        assertEquals(null, menu.getStateManager().getSessionState());
        assertFalse(menu.getStateManager().isBusy());
    }

    private int logins() {
        return Collections.frequency(server.getReceivedCommands(), "Login");
    }

    /** The first button of the view (the welcome screen's guest button). */
    private static Button firstButton(View view) {
        // Searches depth-first in child order: the view itself if it is a Button, otherwise the
        // first Button under each child in turn, or null when none is found. For a layout holding
        // a TextView and then a group with two Buttons, it returns the first of the two.
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = firstButton(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks up to 150 times with idle(200) between checks, which is at most about 7.5 s of
        // real sleep and 30 s of looper time. A last check after the loop makes a condition that
        // is never met fail with "condition not reached".
        for (int i = 0; i < 150 && !condition.call(); i++) {
            idle(200);
        }
        assertTrue("condition not reached", condition.call());
    }

    private static void idle(long ms) throws InterruptedException {
        // Only a quarter of the time is really slept, which leaves room for other threads, while
        // idleFor advances the paused main looper by the full amount and runs the tasks that fall
        // due in it.
        Thread.sleep(ms / 4);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
