package alnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Menu timed bonus at zero: the claim collects the bonus of the menu's id and the balance grows. */
@RunWith(RobolectricTestRunner.class)
public class TimedBonusCollectTest {

    private GameServerStandIn server;

    @After
    public void stop() throws Exception {
        ConnectionManager.getInstance().disconnect();
        server.close();
    }

    @Test
    public void claimAtZeroCollectsOnlyWithTheMenuBonusId() throws Exception {
        server = new GameServerStandIn(0, true);
        System.setProperty("poker.server.address", "127.0.0.1");
        System.setProperty("poker.server.port", String.valueOf(server.getPort()));
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
        final ConfigItem[] in = new ConfigItem[1];
        AccountManager.getInstance().login(SessionState.TYPE_GUEST, new AccountEventListener() {
            @Override
            public void onAccountManagerSuccess(AccountManager account, ConfigItem info) {
                in[0] = info;
            }
        });
        waitFor(() -> in[0] != null);

        TimedBonusManager.claimBonus();
        Thread.sleep(300);
        assertFalse("no menu bonus id: nothing collected", server.getReceivedCommands().contains("CollectTimedBonus"));

        BaseApplication.saveSetting("MenuTimedBonusId", 5);
        TimedBonusManager.claimBonus();
        StringTable state = BaseApplication.getInstance().getStringTable();
        waitFor(() -> state.getBalance() == 11000L);
        assertTrue(server.getReceivedCommands().contains("CollectTimedBonus"));
        assertEquals(11000L, state.getBalance());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("condition not reached", condition.call());
    }
}
