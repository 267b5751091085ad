package alnovio;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.sun.net.httpserver.HttpServer;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.activities.HoldemMenuActivity;
import com.telletia.holdem.activities.OmahaMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The lobbies' server overlays (promo icons) from the game settings' links file, served on loopback:
 * main lobby (15) → Hold'em (107) and Omaha (108) lobbies through the router, each listing rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LobbyOverlaysTest {

    /** Layout 1 (main lobby): 107, 108, a promo with the server's image, one without action; 2 and 3: the cash lobbies. */
    private static final String LINKS = "{\"Overlays\":["
            + "{\"LinkId\":\"11\",\"Priority\":4,\"LayoutId\":1,\"Action\":\"Screen\",\"ScreenDest\":\"107\"},"
            + "{\"LinkId\":\"12\",\"Priority\":3,\"LayoutId\":1,\"Action\":\"Screen\",\"ScreenDest\":\"108\"},"
            + "{\"LinkId\":\"13\",\"Priority\":2,\"LayoutId\":1,\"ImageName\":\"promo.png\",\"Action\":\"Screen\",\"ScreenDest\":\"24\"},"
            + "{\"LinkId\":\"14\",\"Priority\":1,\"LayoutId\":1,\"ImageName\":\"promo.png\"},"
            + "{\"LinkId\":\"21\",\"LayoutId\":2,\"Action\":\"Screen\",\"ScreenDest\":\"105\"},"
            + "{\"LinkId\":\"31\",\"LayoutId\":3,\"Action\":\"Screen\",\"ScreenDest\":\"112\"}]}";
    /** A promo whose image is not served. */
    private static final String BROKEN = "{\"Overlays\":[{\"LinkId\":\"41\",\"LayoutId\":1,\"ImageName\":\"gone.png\","
            + "\"Action\":\"Screen\",\"ScreenDest\":\"24\"}]}";
    /**
     * Image bytes served for /promo.png; the test compares against the bitmap the links manager
     * keeps, not against these bytes.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private GameServerStandIn server;
    private HttpServer web;

    @Before
    public void login() throws Exception {
        // Drops singletons left by earlier tests, so this test's connect and login start from
        // nothing.
        FreshProcess.reset();
        web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        web.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any other path, such as /missing.json or /gone.png, gets an empty 404.
            byte[] body = path.equals("/links.json") ? LINKS.getBytes(StandardCharsets.UTF_8)
                    : path.equals("/broken.json") ? BROKEN.getBytes(StandardCharsets.UTF_8)
                    : path.equals("/promo.png") ? PNG : null;
            // A length of -1 means no body, which the 404 case needs; otherwise the exact byte
            // count is sent.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        web.start();
        server = StandInSession.start();
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
        web.stop(0);
    }

    @Test
    public void mainLobbyPromoIconOpensTheHoldemLobbyWhichListsRooms() throws Exception {
        // Of layout 1's four entries, three become icons, ordered by descending Priority as the
        // first assertion checks.
        ViewGroup icons = icons(mainLobby("/links.json", 3));
        assertEquals("highest priority first", "11", icons.getChildAt(0).getContentDescription());
        assertNotNull("the app's icon of the Hold'em lobby", ((ImageView) icons.getChildAt(0)).getDrawable());
        // assertSame requires the image view to hold the very bitmap the links manager cached for
        // promo.png, not a bitmap decoded again.
        assertSame("a promo without an app icon shows the server's image", DynamicLinksManager.INSTANCE.getBitmap("promo.png"),
                ((BitmapDrawable) ((ImageView) icons.getChildAt(2)).getDrawable()).getBitmap());

        // The tap goes through the screen router, which must start HoldemMenuActivity with screen
        // 107.
        Activity holdem = openByTap(icons.getChildAt(0), HoldemMenuActivity.class, 107);
        // The Hold'em menu's centre layout must hold the HoldemLobbyActivity fragment.
        assertTrue(center(holdem) instanceof HoldemLobbyActivity);
        listsRoomsByTap(holdem);
    }

    @Test
    public void omahaLobbyFromTheRouterListsItsRooms() throws Exception {
        ViewGroup icons = icons(mainLobby("/links.json", 3));
        Activity omaha = openByTap(icons.getChildAt(1), OmahaMenuActivity.class, 108);
        // The Omaha lobby uses CashGamesLobbyActivity in its centre rather than the Hold'em lobby
        // type.
        assertTrue(center(omaha) instanceof CashGamesLobbyActivity);
        listsRoomsByTap(omaha);
    }

    @Test
    public void promoWithoutItsImageShowsBlankAndAnUnreachableFileRemovesTheIcons() throws Exception {
        Activity menu = mainLobby("/broken.json", 1);
        // gone.png answers 404, so the icon is still placed but its image view has no drawable.
        assertNull(((ImageView) icons(menu).getChildAt(0)).getDrawable());

        // A new GAME_SETTINGS push whose links URL answers 404 must make the lobby reload and drop
        // every icon; the other fields are sent along with it.
        StandInPush.push(server, "GAME_SETTINGS", "RankActiveShapeUrl", "rank_active.png", "RankDefaultShapeUrl", "rank_default.png",
                "RankNumOfColors", "5", "DynamicLinksUrl", "http://127.0.0.1:" + web.getAddress().getPort() + "/missing.json");
        // Waits for zero icons instead of asserting at once, because the reload and its failure
        // arrive asynchronously.
        waitFor(() -> icons(menu).getChildCount() == 0);
    }

    /** Logs in with the links file at path and opens the main menu (15); its lobby shows count icons. */
    private Activity mainLobby(String path, int count) throws Exception {
        StandInPush.setDynamicLinksUrl(server, "http://127.0.0.1:" + web.getAddress().getPort() + path);
        // A one-element array lets the lambda set the flag; completion with or without failures
        // both count as done.
        final boolean[] linksDone = new boolean[1];
        EventListener done = event -> linksDone[0] = true;
        DynamicLinksManager.INSTANCE.addListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE, done);
        DynamicLinksManager.INSTANCE.addListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE_WITH_FAILURES, done);
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
        // Guest login with an empty listener; readiness is judged by the links events, not by this
        // listener.
        AccountManager.getInstance().login(SessionState.TYPE_GUEST, new AccountEventListener() {
        });
        ChannelMenuActivity menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(TelletiaPokerApplication.getInstance(), ChannelMenuActivity.class).putExtra("ScreenId", 15)).setup().get();
        waitFor(() -> linksDone[0]);
        // The manager's INSTANCE is not reset between tests, so both listeners are removed once
        // the flag is set.
        DynamicLinksManager.INSTANCE.removeListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE, done);
        DynamicLinksManager.INSTANCE.removeListener(DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE_WITH_FAILURES, done);
        // Counted only after completion, so the icons reflect the loaded links file.
        assertEquals(count, icons(menu).getChildCount());
        return menu;
    }

    /** Taps an icon: the router starts the activity of the screen, which is then started as asked. */
    private static Activity openByTap(android.view.View icon, Class<? extends Activity> type, int screenId) throws Exception {
        icon.performClick();
        // Robolectric records started activities instead of launching them; the next one is read
        // from the activity that owns the tapped icon.
        Intent intent = Shadows.shadowOf((Activity) icon.getContext()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(screenId, intent.getIntExtra("ScreenId", 0));
        // The recorded intent is then built and set up by hand, checking the same class and screen
        // the router chose.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StandInSession.idle(100);
        return activity;
    }

    /** The lobby's one icon opens its cash lobby, whose room tiles come from LIST_ROOMS. */
    private void listsRoomsByTap(Activity lobby) throws Exception {
        // Exactly one icon, in line with layouts 2 and 3 of the links file each holding a single
        // entry.
        assertEquals(1, icons(lobby).getChildCount());
        icons(lobby).getChildAt(0).performClick();
        waitFor(() -> center(lobby) instanceof CashLobbyFragment);
        // The cash lobby replaces the centre fragment, so no new activity may have been recorded.
        assertNull("the cash lobby opens in the same activity", Shadows.shadowOf(lobby).getNextStartedActivity());
        waitFor(() -> server.getReceivedCommands().contains("ListRooms"));
        ViewGroup tiles = lobby.findViewById(R.id.imageLayoutScroll);
        waitFor(() -> tiles.getChildCount() == 4);
    }

    /** The promo icons of the lobby the activity shows. */
    private static ViewGroup icons(Activity activity) {
        return activity.findViewById(R.id.OverlayIcons);
    }

    private static Fragment center(Activity activity) {
        // The centre fragment sits in R.id.CenterLayout of the support fragment manager, so the
        // activity must be a support FragmentActivity for the cast.
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.CenterLayout);
    }
}
