package alnovio;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import com.telletia.standin.GameServerStandIn;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.robolectric.Shadows;

/** The set-up the tests share: the game-server stand-in the client is pointed at, a guest login, and main-looper waits. */
public final class StandInSession {

    private StandInSession() {
    }

    /** Starts the stand-in on a free port and points the client at it. */
    public static GameServerStandIn start() throws Exception {
        GameServerStandIn server = new GameServerStandIn(0, true);
        System.setProperty("poker.server.address", "127.0.0.1");
        System.setProperty("poker.server.port", String.valueOf(server.getPort()));
        return server;
    }

    /** Connects and logs in as a guest, waiting for the login to succeed. */
    public static void loginAsGuest() throws Exception {
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
        final boolean[] in = new boolean[1];
        AccountManager.getInstance().login(SessionState.TYPE_GUEST, new AccountEventListener() {
            @Override
            public void onAccountManagerSuccess(AccountManager account, ConfigItem info) {
                in[0] = true;
            }
        });
        waitFor(() -> in[0]);
    }

    public static void stop(GameServerStandIn server) throws Exception {
        ConnectionManager.getInstance().disconnect();
        server.close();
    }

    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor("condition not reached", condition);
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue(what, condition.call());
    }
}
