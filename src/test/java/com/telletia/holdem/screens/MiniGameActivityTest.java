/*
 * Plays the lottery mini game against a GameServerStandIn after a guest login, with a fresh server
 * started before each test and stopped after it. The test taps two cards, waits for the game to
 * finish, then checks the shown win and how many draw commands the server received.
 */
package com.telletia.holdem.screens;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alnovio.StandInSession;
import android.widget.TextView;
import com.telletia.dragonplaypoker.R;
import com.telletia.standin.GameServerStandIn;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lottery mini game (screen 26): a card tap sends the draw, LOTTERY_DRAW shows the win on that card. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameActivityTest {

    private GameServerStandIn server;

    @Before
    public void loginAsGuest() throws Exception {
        server = StandInSession.start();
        StandInSession.loginAsGuest();
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void tappingACardDrawsAndShowsTheWin() throws Exception {
        MiniGameActivity game = Robolectric.buildActivity(MiniGameActivity.class).setup().get();
        game.findViewById(R.id.miniGameCard2).performClick();
        // A second tap while the first draw is pending; the frequency check below expects it to
        // send nothing.
        game.findViewById(R.id.miniGameCard3).performClick();
        waitFor(game::isFinished);
        TextView message = (TextView) game.findViewById(R.id.miniGameMessage);
        // The shown text is the assertion message, so a failure prints what the screen actually
        // said; "500" is the win the server answers with.
        assertTrue(message.getText().toString(), message.getText().toString().contains("500"));
        assertEquals("one draw for the two taps", 1,
                Collections.frequency(server.getReceivedCommands(), "GetLotteryDraw"));
    }
}
