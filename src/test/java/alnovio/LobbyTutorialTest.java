package alnovio;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.activities.HoldemMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.standin.GameServerStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The main lobby's tutorial overlay (a server overlay leading to 104): acknowledged once, then opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LobbyTutorialTest {

    private GameServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = StandInSession.start();
    }

    @After
    public void stopServer() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void firstTapAcknowledgesTheTutorialAndTheNextOpensItsScreen() throws Exception {
        StandInSession.loginAsGuest();
        ChannelMenuActivity menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 15)).setup().get();
        LobbyActivity lobby = (LobbyActivity) menu.getSupportFragmentManager().findFragmentById(R.id.CenterLayout);

        ConfigReader overlay = new ConfigReader();
        overlay.put("LinkId", "7");
        overlay.put("Action", "Screen");
        overlay.put("ScreenDest", "104");
        // While the tutorial is pending, a Screen overlay pointing at 104 gets the tutorial
        // listener; the empty second argument is passed as is.
        OverlayClickListener listener = lobby.createListener(new OverlayItem(overlay, ""));
        assertTrue(listener instanceof TutorialClickListener);
        assertTrue(lobby.shouldShowTutorial());
        // The command count before the tap; any command after it marks the acknowledgement.
        int sent = server.getReceivedCommands().size();

        listener.onClick(null);
        // Waits on any new command rather than a named one, so it accepts whatever the lobby sends
        // to acknowledge.
        waitFor(() -> server.getReceivedCommands().size() > sent);
        assertFalse("acknowledged once", lobby.shouldShowTutorial());
        assertEquals("the message is the overlay's", "7", TelletiaPokerApplication.getInstance().getGameState().getUserData().messageId);
        assertNull("the acknowledging tap opens nothing", Shadows.shadowOf(menu).getNextStartedActivity());

        listener.onClick(null);
        // Read straight after the click with no wait, so the start must happen within onClick
        // itself.
        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(HoldemMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(104, next.getIntExtra("ScreenId", 0));
    }
}
