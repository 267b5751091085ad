package alnovio;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guest login and a lost connection, through the client's own classes against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    private GameServerStandIn server;

    @Before
    public void startServer() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
    }

    @After
    public void stopServer() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void guestLogsInAndReconnectsAfterTheServerDrops() throws Exception {
        StandInSession.loginAsGuest();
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
}
