package alnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import com.telletia.holdem.activities.SplashLauncherActivity;
import com.telletia.infra.activities.OpeningGenActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** On the menu the splash opens: server errors, a dropped connection (retry, exit) and changing server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ServerConnectionTest {

    private GameServerStandIn server;
    private Activity menu;
    /**
     * The controller is kept so that tests can pause and resume the menu the way returning from
     * another screen does.
     */
    private ActivityController<? extends Activity> menuController;

    /**
     * Follows each started intent in turn. Picking the menu from the intent, rather than naming
     * its class, keeps the setup on whatever screen the opening activity actually chooses.
     */
    @Before
    public void startOnTheMenu() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashLauncherActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        idle(2000);
        Intent splash = Shadows.shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(OpeningGenActivity.class, splash).setup();
        Intent next = null;
        // Polls up to 20 times with 250 ms of looper time each, about 5 s in all, until the
        // opening screen starts the next activity.
        for (int i = 0; i < 20 && next == null; i++) {
            idle(250);
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        menuController = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup();
        menu = menuController.get();
        idle(500);
        // Every test relies on this connected starting state.
        assertTrue(ConnectionManager.isConnected());
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void serverErrorShowsItsPopup() throws Exception {
        // The pairs after the type are the popup's keys and values, and the message text is what
        // gets looked up on screen.
        StandInPush.push(server, "SERVER_ERROR", "Title", "Maintenance", "Message", "The tables reopen soon.");
        waitFor(() -> StandInSession.shown("The tables reopen soon.", TextView.class) != null);
    }

    @Test
    public void returnToTheMenuRestartsOnlyAfterADroppedConnectionWithOneLauncherAndLoadingScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity consumes an intent on each call, so this empties the queue and
        // later null checks only see intents started after this point.
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start started
        }
        menuController.pause().resume(); // back from another screen, e.g. the lottery
        idle(500);
        assertNull("online, the menu stays", Shadows.shadowOf(app).getNextStartedActivity());
        assertFalse(menu.isFinishing());

        // Closing the clients from the server side must bring up the reconnect button before the
        // resume is tested.
        server.dropClients();
        String reconnect = BaseApplication.getInstance().getStringTable().getString("BUTTON_RE_CONNECT");
        waitFor(() -> StandInSession.shown(reconnect, Button.class) != null);
        // Only now, after the drop, does resuming start exactly one launcher with the Restart
        // extra and finish the menu.
        menuController.pause().resume();
        Intent restart = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("closed by the server: the next return restarts the app", restart);
        assertNull("one launcher", Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(SplashLauncherActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("Restart", false));
        assertTrue(menu.isFinishing());

        // Follows the restart through the launcher and the loading screen, checking that each
        // starts exactly one next activity.
        Robolectric.buildActivity(SplashLauncherActivity.class, restart).setup();
        idle(2000);
        Intent loading = Shadows.shadowOf(app).getNextStartedActivity();
        assertNull("one loading screen", Shadows.shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(OpeningGenActivity.class, loading).setup();
        waitFor(ConnectionManager::isConnected);
        // A one-element array lets the lambda record the intent it finds. Each poll consumes one
        // started intent, so other screens are skipped until one has ScreenId 8.
        Intent[] welcome = new Intent[1];
        waitFor(() -> {
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && next.getIntExtra("ScreenId", 0) == 8) {
                welcome[0] = next;
            }
            return welcome[0] != null;
        });
    }

    @Test
    public void exitTearsTheNetworkDown() throws Exception {
        // An error of type Login is pushed here so that its popup offers the exit button.
        StandInPush.push(server, "SERVER_ERROR", "Title", "Login", "Message", "Refused.", "ErrorType", "Login");
        String exit = BaseApplication.getInstance().getStringTable().getString("BUTTON_EXIT");
        waitFor(() -> StandInSession.shown(exit, Button.class) != null);
        // The network is taken before the click so the assertions check the same instance that
        // exit tears down.
        Network network = BaseApplication.getInstance().getNetwork();
        StandInSession.shown(exit, Button.class).performClick();
        idle(500);
        assertTrue(menu.isFinishing());
        assertTrue("the bus is disposed first", network.getBus().isDisposed());
        assertFalse("and the connection closed last", ConnectionManager.isConnected());
    }

    @Test
    public void pickedServerOfTheListIsConnected() throws Exception {
        // Asking for the server list makes the reply land in the network cache under LIST_SERVERS,
        // which is polled rather than read from the UI.
        BaseApplication.getInstance().getPlayerState().showServerList();
        Network.Cache cache = BaseApplication.getInstance().getNetwork().getCache();
        waitFor(() -> cache.contains(ErrorType.LIST_SERVERS));
        ServerEntryData[] servers = ((ServerListMessage) cache.get(ErrorType.LIST_SERVERS)).getElements();
        assertEquals(1, servers.length);

        // The listener is given an empty dialog and index 0, as if the first row of the picker
        // were chosen.
        AlertDialog picker = new AlertDialog.Builder(menu).create();
        new ServerSelectListener(null, servers).onClick(picker, 0);
        waitFor(ConnectionManager::isConnected);
        assertEquals(servers[0].port, ConnectionManager.getInstance().getConfig().getPort());
        assertTrue(ConnectionManager.getInstance().getStatusMessage().endsWith(" Stand-in"));
    }

    /**
     * Polls up to 60 times, each followed by idle(200), which is about 12 s of looper time, then
     * asserts once more so a condition never met fails with one message.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 60 && !condition.call(); i++) {
            idle(200);
        }
        assertTrue("condition not reached", condition.call());
    }

    /**
     * The real sleep of a quarter of the time lets work on other threads, such as network reads,
     * move forward; the main looper is then advanced by the full time. For example, idle(2000)
     * sleeps 500 ms and runs 2 s of main-thread tasks.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms / 4);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
