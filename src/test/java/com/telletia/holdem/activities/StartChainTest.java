/*
 * Checks how ChannelMenuActivity, OpeningGenActivity and SplashLauncherActivity hand off to one
 * another against a GameServerStandIn. Setup only opens the menu with screen id 8 and connects;
 * tests that need a login click a welcome button first. Before a launch, tests drain the
 * application's queue of started activities, so the next intent taken from it is the one the
 * launched screen started. They then read that intent's class and its ScreenId extra.
 */
package com.telletia.holdem.activities;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import alnovio.AccountManager;
import alnovio.ConnectionManager;
import alnovio.FreshProcess;
import alnovio.PaymentFragmentFactory;
import alnovio.SessionState;
import alnovio.StandInSession;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.telletia.infra.activities.OpeningGenActivity;
import com.telletia.standin.GameServerStandIn;
import java.time.Duration;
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
 * The start chain around the main menu (15): the splash of an account already logged in, a push
 * start's jump, and an unknown screen id inside the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartChainTest {

    private GameServerStandIn server;
    private ChannelMenuActivity menu;

    @Before
    public void welcomeScreen() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
        menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 8)).setup().get();
        // Setup connects but does not log in; guestLogin() and the direct button clicks do that in
        // each test.
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    private void guestLogin() throws Exception {
        // Button 0 is the guest login, and reaching screen 15 is how the test knows that the login
        // finished.
        MainMenuTest.buttons(MainMenuTest.center(menu).getView()).get(0).performClick();
        waitFor(() -> menu.getCurrentScreenId() == 15);
    }

    @Test
    public void splashOfALoggedInAccountOpensTheMainMenuAfterAReconnect() throws Exception {
        guestLogin();
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes each intent it returns, so this empty loop runs until the
        // queue is empty.
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // drop what was started before
        }
        // Dropping the server's clients makes the splash start with no connection, so it has to
        // reconnect before it hands off.
        server.dropClients();
        waitFor(() -> !ConnectionManager.isConnected());
        Robolectric.buildActivity(OpeningGenActivity.class,
                new Intent(app, OpeningGenActivity.class).putExtra("ScreenId", 27)).setup();
        Intent next = null;
        // Polls up to 60 times, each with 50 ms of real sleep and 250 ms of looper time, and stops
        // at the first started intent.
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash hands off", next);
        assertEquals(ChannelMenuActivity.class.getName(), next.getComponent().getClassName());
        // With a default of 0, a missing ScreenId extra also fails this check.
        assertEquals("logged in: the main menu", 15, next.getIntExtra("ScreenId", 0));
    }

    @Test
    public void aNewProcessLogsInWithTheLastLoginAndOpensTheMainMenu() throws Exception {
        // The second welcome button; the login type checked at the end is TYPE_FACEBOOK.
        MainMenuTest.buttons(MainMenuTest.center(menu).getView()).get(1).performClick(); // Facebook
        waitFor(() -> menu.getCurrentScreenId() == 15);
        ConnectionManager.getInstance().disconnect();
        FreshProcess.reset();
        Application app = RuntimeEnvironment.getApplication();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // drop what was started before
        }
        Robolectric.buildActivity(OpeningGenActivity.class,
                new Intent(app, OpeningGenActivity.class).putExtra("ScreenId", 27)).setup();
        // peek leaves the intent queued, so the getNextStartedActivity call that follows still
        // returns it.
        waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("logged in: the main menu", 15, Shadows.shadowOf(app).getNextStartedActivity().getIntExtra("ScreenId", 0));
        // Two Logins: the one from the button, and the one the opening screen made after the
        // reset.
        assertEquals(2, java.util.Collections.frequency(server.getReceivedCommands(), "Login"));
        assertEquals(SessionState.TYPE_FACEBOOK, AccountManager.getInstance().getCurrentAccount().getLoginType());
    }

    @Test
    public void aPushStartWithJumpExtrasOpensItsScreenAfterTheLogin() throws Exception {
        guestLogin();
        ConnectionManager.getInstance().disconnect();
        FreshProcess.reset();
        Application app = RuntimeEnvironment.getApplication();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // drop what was started before
        }
        // The action is the package name plus ".STARTED_FROM_GCM", and the extras ask for a jump
        // to screen 13.
        Intent push = new Intent(app.getPackageName() + ".STARTED_FROM_GCM").setClass(app, SplashLauncherActivity.class)
                .putExtra("externalNeedToJump", true).putExtra("ExternalScreenId", 13);
        Robolectric.buildActivity(SplashLauncherActivity.class, push).setup();
        waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        // The intent the splash started is built as an OpeningGenActivity, which must then start
        // exactly one screen.
        Robolectric.buildActivity(OpeningGenActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        // After that intent is taken, the queue must be empty; a second started intent would mean
        // the loading screen was launched again.
        assertNull("one loading screen, not relaunched", Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(15, next.getIntExtra("ScreenId", 0));
        // The handed-off intent names screen 15, yet the menu built from it must end on the push's
        // screen 13.
        ChannelMenuActivity jumped = Robolectric.buildActivity(ChannelMenuActivity.class, next).setup().get();
        waitFor("the push's screen opens", () -> jumped.getCurrentScreenId() == 13);
    }

    @Test
    public void unknownScreenIdInsideTheMenuFallsBackToTheMainMenu() throws Exception {
        // Navigates in place to the screen built for id 999; the menu must start no activity and
        // settle on screen 15.
        menu.navigateTo(PaymentFragmentFactory.createScreenBuilder(menu, 999).build());
        assertNull("the menu switches in place", Shadows.shadowOf(menu).getNextStartedActivity());
        waitFor(() -> menu.getCurrentScreenId() == 15);
    }
}
