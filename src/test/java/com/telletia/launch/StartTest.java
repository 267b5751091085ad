/*
 * Checks the start chain with no server: takes a loopback port that was free and has no listener,
 * points the app at it, and checks the application class and the manifest's launch activity. It
 * then builds the launcher, builds the loading screen it starts (Robolectric only records starts),
 * and polls until a dialog appears and is showing.
 */
package com.telletia.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.telletia.holdem.activities.SplashLauncherActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.OpeningGenActivity;
import java.net.ServerSocket;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start: application, launcher, splash; with no server the connection-error popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

    @Test
    public void splashWithoutServerShowsConnectionError() throws Exception {
        int closedPort;
        // The probe socket closes at the end of the try, so nothing listens on the port when the
        // app connects.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        System.setProperty("poker.server.address", "127.0.0.1");
        System.setProperty("poker.server.port", String.valueOf(closedPort));

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TelletiaPokerApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashLauncherActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(SplashLauncherActivity.class, launch).setup();
        // 2000 ms of looper time for the launcher to start the loading screen.
        idle(2000);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash starts the loading screen", next);
        assertEquals(OpeningGenActivity.class.getName(), next.getComponent().getClassName());
        // 0 is the default when the extra is absent, so 27 means the launcher set it.
        assertEquals(27, next.getIntExtra("ScreenId", 0));

        Robolectric.buildActivity(OpeningGenActivity.class, next).setup();
        // Up to 20 polls of 250 ms, stopping at the first dialog.
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == null; i++) {
            idle(250);
        }
        assertNotNull("a connection-error popup", ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A real sleep of a quarter of ms lets the failing connect run on its own thread; the looper
     * then moves ahead the full ms.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms / 4);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
