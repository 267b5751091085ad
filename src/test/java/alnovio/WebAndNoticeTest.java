/*
 * Drives server popups and notices on the main menu after a guest login. Before each test, a local
 * HTTP server on a free port starts to serve /help, then the game server starts and the menu
 * activity is built. Most tests push a SERVER_POPUP frame whose single button carries an action
 * and its keys through pressPopupButton. That helper clicks the button, keeps the popup in a field
 * and returns whichever dialog is on top afterwards. The tests then check, through Robolectric
 * shadows, the URL the web view loaded, the activities started, the toasts shown and whether the
 * popup is still showing.
 */
package alnovio;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.screens.DownloadGamesListActivity;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Server popup buttons that show web pages, open the more-games list or link to the market, and
 * server notices, on the main menu (15) after a guest login on the game-server stand-in. Pages come from a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WebAndNoticeTest {

    /**
     * The game server that pushes the popups and notices; stopped in stop.
     */
    private GameServerStandIn server;
    /**
     * Serves the help page; stopped in stop with no delay.
     */
    private HttpServer pages;
    /**
     * Built from the port the HTTP server was bound to, so the tests never depend on a fixed port.
     */
    private String helpUrl;
    /**
     * The main menu, screen 15, whose shadow reports which activities the popup buttons started.
     */
    private ChannelMenuActivity menu;

    @Before
    public void openMenu() throws Exception {
        FreshProcess.reset();
        // Port 0 lets the system choose a free port, and a backlog of 0 leaves the queue length to
        // the system default.
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/help", exchange -> {
            byte[] body = "<html><body>Help</body></html>".getBytes("UTF-8");
            // The response length is sent as the exact byte count before the body is written;
            // close ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        pages.start();
        helpUrl = "http://127.0.0.1:" + pages.getAddress().getPort() + "/help";
        server = StandInSession.start();
        StandInSession.loginAsGuest();
        // Built only after the login, so the menu opens on a logged-in session and receives the
        // pushed popups.
        menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 15)).setup().get();
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
        // A delay of 0 stops the HTTP server without waiting for open exchanges to finish.
        pages.stop(0);
    }

    @Test
    public void helpLinkButtonShowsThePageInAWebDialog() throws Exception {
        // The type of the returned dialog is inferred from the variable; a top dialog that is not
        // a WebDialog fails with a ClassCastException.
        WebDialog dialog = pressPopupButton("InAppHelpLink", "Url", helpUrl);
        assertEquals(helpUrl, Shadows.shadowOf(webView(dialog)).getLastLoadedUrl());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void helpPageThatFailsToLoadClosesItsDialog() throws Exception {
        WebDialog dialog = pressPopupButton("InAppHelpLink", "Url", helpUrl);
        WebView web = webView(dialog);
        // Simulates a failed load by calling the dialog's WebViewClient directly, without any
        // network failure.
        Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", helpUrl);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inAppLinkButtonOpensThePageInsideTheApp() throws Exception {
        WebDialog dialog = pressPopupButton("InAppLink", "Url", helpUrl);
        WebView web = webView(dialog);
        assertEquals(helpUrl, Shadows.shadowOf(web).getLastLoadedUrl());
        // Only a dialog inside the app is expected: the menu must have started no activity.
        assertNull("no outside browser", Shadows.shadowOf(menu).getNextStartedActivity());
        Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", helpUrl);
        // Unlike the InAppHelpLink dialog, an InAppLink dialog stays open after the same load
        // error.
        assertTrue("a plain page stays open on a load error", dialog.isShowing());
    }

    @Test
    public void moreGamesButtonOpensTheGamesList() throws Exception {
        // ScreenDest 5 with one element carrying Id, Url and Description opens the games list.
        pressPopupButton("Screen", "ScreenDest", "5", "Elements.~Count", "1", "Elements0.Id", "7",
                "Elements0.Url", "market://details?id=slots", "Elements0.Description", "Slots");
        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(DownloadGamesListActivity.class.getName(), next.getComponent().getClassName());
        // Builds the started activity from the captured intent, so the list shows the elements
        // that came with the button.
        ListView games = (ListView) Robolectric.buildActivity(DownloadGamesListActivity.class, next).setup().get()
                .findViewById(R.id.GamesList);
        View row = games.getAdapter().getView(0, null, games);
        assertEquals("Slots", ((TextView) row.findViewById(R.id.GameDescriptions)).getText().toString());
    }

    @Test
    public void linkToMarketButtonStartsTheMarket() throws Exception {
        // LinkAndExit is false, so the link is opened with no exit step expected.
        pressPopupButton("LinkToMarket", "LinkAndExit", "false");
        Intent market = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.telletia.dragonplaypoker", market.getDataString());
        // The new-task flag is tested as a single bit, so other flags on the intent do not matter.
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void serverNoticeShowsAToast() throws Exception {
        StandInPush.push(server, "SERVER_NOTIFY", "Message", "The tables restart at noon.");
        // String.valueOf turns a missing toast into the text "null", which never matches, so the
        // poll keeps going until the notice is shown.
        waitFor(() -> "The tables restart at noon.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void toastButtonShowsItsText() throws Exception {
        pressPopupButton("ShowToast", "Text", "Double chips tonight");
        waitFor(() -> "Double chips tonight".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void interstitialButtonOnlyClosesThePopupWithoutAnAdNetwork() throws Exception {
        pressPopupButton("Interstitial", "Type", "1");
        assertNull(Shadows.shadowOf(menu).getNextStartedActivity());
        // Reads the popup that pressPopupButton stored: no activity was started, and the popup
        // itself has closed.
        assertFalse(popup.isShowing());
    }

    /**
     * Set by each pressPopupButton call to the popup that was pressed, because the dialog it
     * returns may be a different one.
     */
    private Dialog popup;

    /** The stand-in sends a popup whose one button carries the action and its keys and values; the user presses it. Returns the dialog on top then. */
    private <T extends Dialog> T pressPopupButton(String action, String... keysAndValues) throws Exception {
        // The frame is a flat list of alternating keys and values: type 100, a title, a message
        // and a single button whose action comes from the caller.
        List<String> frame = new ArrayList<>(Arrays.asList("Type", "100", "Title", "News", "Message", "Read on",
                "Buttons.~Count", "1", "Buttons0.Text", "Go", "Buttons0.Action", action));
        // Takes the arguments in pairs, so ("Url", helpUrl) becomes the key Buttons0.Url with the
        // help URL as its value; an odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            frame.add("Buttons0." + keysAndValues[i]);
            frame.add(keysAndValues[i + 1]);
        }
        StandInPush.push(server, "SERVER_POPUP", frame.toArray(new String[0]));
        // Waits until the newest dialog is showing and holds a Button, which means the popup's
        // layout is in place.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class) != null);
        popup = ShadowDialog.getLatestDialog();
        // Clicks the first Button found in a depth-first walk of the popup's views.
        find(popup.getWindow().getDecorView(), Button.class).performClick();
        // Lets the work posted by the click run, so any dialog it opens has become the latest one
        // before it is read.
        StandInSession.idle(100);
        @SuppressWarnings("unchecked")
        T top = (T) ShadowDialog.getLatestDialog();
        return top;
    }

    private static WebView webView(Dialog dialog) {
        // Returns null when the dialog's views hold no WebView.
        return find(dialog.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Walks the tree depth-first and checks each view before its children, so it returns the first
     * match in layout order, or null when there is none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
