package alnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Framing rule: the app declares BASE64, so each frame line is the Base64 of its JSON text, both ways. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionEncodingTest {

    private GameServerStandIn server;

    @After
    public void stop() throws Exception {
        ConnectionManager.getInstance().disconnect();
        // Cleared here because system properties are JVM-wide and would otherwise carry the
        // encoding choice into later tests.
        System.clearProperty("poker.server.encoding");
        server.close();
    }

    @Test
    public void base64FramesBothWays() throws Exception {
        // Drops the singletons first, so connect() builds a new connection instead of reusing one
        // left by an earlier test in the same JVM.
        FreshProcess.reset();
        server = StandInSession.start();

        ConnectionManager.getInstance().connect();
        Network network = BaseApplication.getInstance().getNetwork();
        // Nothing is encoded or sent until the network cache records that the connection is
        // established.
        waitFor(() -> network.getCache().contains(ErrorType.CONNECTION_ESTABLISHED));
        ConfigReader request = new ConfigReader();
        request.put("Command", "GetAccountInfo");
        String line = network.getBridge().encode(request);
        // Decoding the line as Base64 and then as UTF-8 must give back exactly the request's JSON
        // text, so the line carries no other framing.
        assertEquals(request.toString(), new String(Base64.getDecoder().decode(line), StandardCharsets.UTF_8));

        ConnectionManager.getInstance().sendFrame(request);
        waitFor(() -> network.getCache().contains(ErrorType.ACCOUNT_INFO));
        assertEquals("the stand-in read the Base64 line", "GetAccountInfo", server.getReceivedCommands().get(0));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 60 rounds, each sleeping 50 ms of real time for socket threads and advancing
        // the main looper 200 ms so posted callbacks run, about 3 s of wall time at most.
        for (int i = 0; i < 60 && !condition.call(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Checks once more after the loop, so a timeout fails with a message instead of returning
        // quietly.
        assertTrue("condition not reached", condition.call());
    }
}
