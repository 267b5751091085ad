/*
 * Runs the launcher and the loading screen under Robolectric against a GameServerStandIn on
 * loopback, pointing the app at it through the poker.server.address and poker.server.port system
 * properties. runSplash plays the launch chain and returns the next started activity, or null when
 * a popup shows instead; tests then press popup buttons found by their string-table label through
 * findButton and wait for the next start with nextStarted. Each test begins from
 * FreshProcess.reset and ends by disconnecting ConnectionManager and closing any server it built.
 * The age-gate tests set standin.ageGate only while the server is constructed.
 */
package com.telletia.infra.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import alnovio.AccountManager;
import alnovio.AgeGateFragment;
import alnovio.ConnectionManager;
import alnovio.DeviceUtils;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.activities.SplashLauncherActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import java.net.ServerSocket;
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
import org.robolectric.shadows.ShadowDialog;

/** The splash against the game-server stand-in: hand-off to the welcome screen, and retry after a failed connect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SplashServerTest {

    /**
     * Null until a test builds a server; stop() checks for that, since the retry test runs its
     * first part with no server.
     */
    private GameServerStandIn server;

    @Before
    public void newProcess() throws Exception {
        alnovio.FreshProcess.reset();
    }

    @After
    public void stop() throws Exception {
        // Disconnects even when no server was built, since the splash may have opened or tried a
        // connection.
        ConnectionManager.getInstance().disconnect();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void splashConnectsAndOpensWelcomeScreen() throws Exception {
        // Port 0 lets the server take any free port, which getPort then reports.
        server = new GameServerStandIn(0, true);
        pointAppAt(server.getPort());
        Intent next = runSplash();
        assertNotNull("the splash hands off", next);
        assertEquals(ChannelMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("no account yet: the welcome screen", 8, next.getIntExtra("ScreenId", 0));
        assertTrue(ConnectionManager.isConnected());
    }

    @Test
    public void connectionProblemPopupRetryReconnects() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port that was free and now has no
        // listener, so the splash's connect fails; the same port is used later for the server so
        // the retry reaches it without changing the app's settings.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        pointAppAt(port);
        assertEquals("no server: the popup, no hand-off", null, runSplash());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        // Listening now on the port the app already points at, so the reconnect press finds a
        // server.
        server = new GameServerStandIn(port, true);
        String reconnect = BaseApplication.getInstance().getStringTable().getString("BUTTON_RE_CONNECT");
        Button retry = findButton(popup.getWindow().getDecorView(), reconnect);
        assertNotNull("a reconnect button", retry);
        retry.performClick();
        Intent next = nextStarted();
        assertNotNull("after the retry the splash goes on", next);
        assertEquals(8, next.getIntExtra("ScreenId", 0));
    }

    @Test
    public void refusedAgeGateExitLeavesTheApp() throws Exception {
        startAgeGateServer("refused");
        assertEquals("refused: the popup, no hand-off", null, runSplash());
        Dialog popup = ShadowDialog.getLatestDialog();
        findButton(popup.getWindow().getDecorView(), BaseApplication.getInstance().getStringTable().getString("BUTTON_EXIT")).performClick();
        // Gives the exit press time to run before checking that nothing was started.
        idle(500);
        assertNull("no menu past the gate", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue("the app is left", popup.getOwnerActivity().isFinishing());
        assertFalse(ConnectionManager.isConnected());
    }

    @Test
    public void forcedAgeGateAsksUntilThePlayersYesIsStored() throws Exception {
        startAgeGateServer("forced");
        DeviceUtils.getInstance().setAgeGateStatus(1); // as a connect while the gate was up left it
        assertEquals("the gate is asked again", null, runSplash());
        Dialog gate = ShadowDialog.getLatestDialog();
        findButton(gate.getWindow().getDecorView(), BaseApplication.getInstance().getStringTable().getString("BUTTON_YES")).performClick();
        assertNotNull("past the gate the splash goes on", nextStarted());
        // Pressing yes must replace the earlier status with CONFIRMED.
        assertEquals(AgeGateFragment.CONFIRMED, DeviceUtils.getInstance().getAgeGateStatus());
    }

    /** The stand-in started with -Dstandin.ageGate set to the gate's flag, and the app pointed at it. */
    private void startAgeGateServer(String gate) throws Exception {
        // Set only for the constructor, and cleared in finally even if it throws, so later servers
        // in this JVM start without the gate flag.
        System.setProperty("standin.ageGate", gate);
        try {
            server = new GameServerStandIn(0, true);
        } finally {
            System.clearProperty("standin.ageGate");
        }
        pointAppAt(server.getPort());
    }

    /** The activity the app starts next, waited for up to five seconds; null when none starts. */
    private static Intent nextStarted() throws Exception {
        Intent next = null;
        // At most 20 rounds of 250 ms of looper time (5000 ms), stopping at the first started
        // activity.
        for (int i = 0; i < 20 && next == null; i++) {
            idle(250);
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    private static void pointAppAt(int port) {
        // Loopback, as the server is created in this same process.
        System.setProperty("poker.server.address", "127.0.0.1");
        System.setProperty("poker.server.port", String.valueOf(port));
    }

    /** Launches as the app does; returns what the splash starts next, or null with a popup showing. */
    private static Intent runSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launch intent, so the chain starts exactly as a launcher would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashLauncherActivity.class, launch).setup();
        // 2000 ms of looper time, enough for the launcher to post its start of the loading screen.
        idle(2000);
        Intent splash = Shadows.shadowOf(app).getNextStartedActivity();
        // Robolectric records a started activity without creating it, so the loading screen is
        // built here by hand from the intent the launcher gave it.
        assertEquals(OpeningGenActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(OpeningGenActivity.class, splash).setup();
        // Up to 20 polls of 250 ms; a started activity is checked before the dialog, so a hand-off
        // in the same round wins over a showing popup.
        for (int i = 0; i < 20; i++) {
            idle(250);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                return null;
            }
        }
        return null;
    }

    /**
     * Depth-first over the view tree, returning the first button in child order whose text equals
     * label, or null if none; contentEquals compares the text as a CharSequence.
     */
    static Button findButton(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sleeps a quarter of ms in real time so the network threads can progress, then advances the
     * main looper by the full ms; idle(2000) sleeps 500 ms and runs 2000 ms of looper time.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms / 4);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
