package alnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Guest login and a lost connection, through the client's own classes against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    private GameServerStandIn server;

    @Before
    public void startServer() throws Exception {
        FreshProcess.reset();
        server = new GameServerStandIn(0, true);
        System.setProperty("poker.server.address", "127.0.0.1");
        System.setProperty("poker.server.port", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        ConnectionManager.getInstance().disconnect();
        server.close();
    }

    @Test
    public void guestLogsInAndReconnectsAfterTheServerDrops() throws Exception {
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);

        final ConfigItem[] loggedIn = new ConfigItem[1];
        AccountManager.getInstance().login(SessionState.TYPE_GUEST, new AccountEventListener() {
            @Override
            public void onAccountManagerSuccess(AccountManager account, ConfigItem info) {
                loggedIn[0] = info;
            }
        });
        waitFor(() -> loggedIn[0] != null);
        assertEquals("Login", server.getReceivedCommands().get(0));
        StringTable table = BaseApplication.getInstance().getStringTable();
        assertNotNull(table.getUserId());
        assertEquals(10000L, table.getBalance());

        server.dropClients();
        waitFor(() -> !ConnectionManager.isConnected());
        ConnectionManager.getInstance().requestAction(ConnectionManager.ACTION_RECONNECT);
        waitFor(ConnectionManager::isConnected);
        waitFor(() -> server.getReceivedCommands().size() >= 2);
        assertEquals("the account logs in again after a reconnect", "Login", server.getReceivedCommands().get(1));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("condition not reached", condition.call());
    }
}
