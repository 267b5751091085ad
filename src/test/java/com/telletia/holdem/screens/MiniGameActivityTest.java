package com.telletia.holdem.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;
import com.telletia.dragonplaypoker.R;
import com.telletia.standin.GameServerStandIn;
import alnovio.AccountEventListener;
import alnovio.AccountManager;
import alnovio.ConfigItem;
import alnovio.ConnectionManager;
import alnovio.SessionState;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Lottery mini game (screen 26): a card tap sends the draw, LOTTERY_DRAW shows the win on that card. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameActivityTest {

    private GameServerStandIn server;

    @Before
    public void loginAsGuest() throws Exception {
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
    }

    @After
    public void stop() throws Exception {
        ConnectionManager.getInstance().disconnect();
        server.close();
    }

    @Test
    public void tappingACardDrawsAndShowsTheWin() throws Exception {
        MiniGameActivity game = Robolectric.buildActivity(MiniGameActivity.class).setup().get();
        game.findViewById(R.id.miniGameCard2).performClick();
        game.findViewById(R.id.miniGameCard3).performClick();
        waitFor(game::isFinished);
        TextView message = (TextView) game.findViewById(R.id.miniGameMessage);
        assertTrue(message.getText().toString(), message.getText().toString().contains("500"));
        assertEquals("one draw for the two taps", 1,
                Collections.frequency(server.getReceivedCommands(), "GetLotteryDraw"));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("condition not reached", condition.call());
    }
}
