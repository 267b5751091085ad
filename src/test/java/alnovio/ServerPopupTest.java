package alnovio;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import java.time.Duration;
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

/**
 * Server popups (SERVER_POPUP) pushed by the stand-in onto the main menu (15): the in-app bonus
 * popup (1008) collects through ClaimBonus, the limited-time sale (1005) counts down; the end of
 * the timed sales (2001/2003); the pro offer (1012).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ServerPopupTest {

    private GameServerStandIn server;
    private ChannelMenuActivity menu;

    /**
     * Each test starts from a reset process with a guest session and the menu activity on screen
     * 15.
     */
    @Before
    public void openMenu() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
        StandInSession.loginAsGuest();
        menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 15)).setup().get();
    }

    /**
     * The icon server exists only if serveIcon ran, and stop(0) shuts it down without a grace
     * delay.
     */
    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
        if (icons != null) {
            icons.stop(0);
        }
    }

    /** The bonus icon, as the server's image host serves it. */
    private String serveIcon() throws Exception {
        // An 8x8 PNG is encoded in memory, and port 0 lets the system pick a free port for the
        // server.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        icons = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        icons.createContext("/coin.png", exchange -> {
            // The content length is the exact PNG size, and the exchange is closed after each
            // reply.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        icons.start();
        // The URL uses the port actually bound, because the requested port was 0.
        return "http://127.0.0.1:" + icons.getAddress().getPort() + "/coin.png";
    }

    /**
     * Stays null for the tests that never call serveIcon, which is why stop() checks it.
     */
    private com.sun.net.httpserver.HttpServer icons;

    @Test
    public void inAppBonusPopupCollectsAndCloses() throws Exception {
        // The single button is given in the flattened list form ("~Count" plus indexed keys) and
        // claims bonus 7, which matches the Id of the bonus settings.
        StandInPush.push(server, "SERVER_POPUP", "Type", "1008", "Title", "Special bonus",
                "Buttons.~Count", "1", "Buttons0.Text", "Collect", "Buttons0.Action", "Claim", "Buttons0.BonusId", "7",
                "InAppBonusSettting.Id", "7", "InAppBonusSettting.Amount", "1000",
                "InAppBonusSettting.BonusTypeIconUrl", serveIcon());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InappBonusDialog);
        InappBonusDialog dialog = (InappBonusDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Special bonus", ((TextView) dialog.findViewById(R.id.inappBonusPopupTitle)).getText().toString());
        // The amount of 1000 is expected to appear with grouping, as "1,000".
        assertTrue(((TextView) dialog.findViewById(R.id.inappBonusPopupAmount)).getText().toString().contains("1,000"));
        // The icon loads from the local URL off the main thread, so its visibility is polled.
        waitFor(() -> dialog.findViewById(R.id.inappBonusPopupAmountIcon).getVisibility() == android.view.View.VISIBLE);

        // The click must send ClaimBonus to the server, and the dialog closes afterwards.
        dialog.findViewById(R.id.inappBonusPopupCollectBtn).performClick();
        StringTable state = BaseApplication.getInstance().getStringTable();
        waitFor(() -> server.getReceivedCommands().contains("ClaimBonus"));
        waitFor(() -> !dialog.isShowing());
        // The balance asserted after the 1000 bonus is claimed is 11000.
        assertEquals(11000L, state.getBalance());
    }

    /** A one-minute limited sale (1005) as the server pushes it, once its dialog shows. */
    private void pushFlashSale() throws Exception {
        // SaleDuration is in milliseconds: 60000 is the one-minute sale.
        StandInPush.push(server, "SERVER_POPUP", "Type", "1005", "Title", "Flash sale",
                "Buttons.~Count", "1", "Buttons0.Text", "Buy",
                "ExtraData.SaleDuration", "60000", "ExtraData.Price", "4.99", "ExtraData.Credits", "100000");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LimitedTimeSaleDialog);
    }

    @Test
    public void limitedTimeSaleCountsDownAndEnds() throws Exception {
        pushFlashSale();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Flash sale", ((TextView) dialog.findViewById(R.id.saleTitle)).getText().toString());
        String counter = ((TextView) dialog.findViewById(R.id.limitedTimeSaleCounterValue)).getText().toString();
        assertFalse(counter.isEmpty());

        // Advancing 61 s of looper time runs the countdown one second past the 60000 ms duration,
        // so the sale's end closes the dialog.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse("the sale ends with its countdown", dialog.isShowing());
    }

    /** A limited sale closed while it runs leaves its ticker in the menu's top bars, counting down, whose tap shows the sale again; its end clears them. */
    @Test
    public void limitedSaleTickerShowsAndClears() throws Exception {
        pushFlashSale();
        // Closing the sale while it still runs must leave the ticker in both bar views.
        ShadowDialog.getLatestDialog().findViewById(R.id.saleCloseButton).performClick();
        View top = menu.findViewById(R.id.topBarSaleTicker);
        View sale = menu.findViewById(R.id.salesTickerLayout);
        waitFor(() -> top.getVisibility() == View.VISIBLE && sale.getVisibility() == View.VISIBLE);
        top.performClick();
        waitFor("a tap on the ticker shows the sale again", () -> ShadowDialog.getLatestDialog() instanceof LimitedTimeSaleDialog
                && ShadowDialog.getLatestDialog().isShowing());

        // Running past the minute ends the sale, and both ticker views must stop being visible.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> top.getVisibility() != View.VISIBLE && sale.getVisibility() != View.VISIBLE);
    }

    /** A rate-us popup skipped (this version was rated) is reported closed: the forced rate-us pushed after it shows. */
    @Test
    public void skippedRateUsIsFollowedByTheNextPopup() throws Exception {
        // Recording the current version as already shown makes the first rate-us push skip. The
        // second, forced push only shows if the skipped one is reported closed and the queue moves
        // on.
        PreferenceStore.INSTANCE.putString("RateUsShownForVersion", String.valueOf(AppUtils.getAppVersion()));
        StandInPush.push(server, "SERVER_POPUP", "Type", "3000", "Buttons.~Count", "0");
        StandInPush.push(server, "SERVER_POPUP", "Type", "3000", "Buttons.~Count", "0", "ForceShowPopupForCurrentVersion", "true");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RateUsDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog that shows is the forced one, which tells it apart from the skipped first
        // push.
        assertTrue(((RateUsDialog) ShadowDialog.getLatestDialog()).getDialogData().forceShowPopup);
    }

    /** A pro offer (1012) without buttons gets the GET_NOW button, which opens the chips store (3). */
    @Test
    public void proOfferShowsGetNowThatOpensTheStore() throws Exception {
        // No buttons are given, so the dialog adds its own Get now button.
        StandInPush.push(server, "SERVER_POPUP", "Type", "1012", "Title", "Go pro", "Buttons.~Count", "0");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProOfferDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Go pro", ((TextView) dialog.findViewById(R.id.Title)).getText().toString());
        TextView getNow = (TextView) dialog.findViewById(R.id.button1);
        assertEquals("Get now", getNow.getText().toString());

        getNow.performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> {
            // peek leaves the intent queued while polling, unlike getNextStartedActivity.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getIntExtra("ScreenId", 0) == 3;
        });
    }

    /** Timed sales (2001/2003): they end after SaleDuration, never without one; a 2003 ends with a running 1005 sale. */
    @Test
    public void timedSaleEndsAfterItsDurationOr2003WithTheLimitedSale() throws Exception {
        // Frames are parsed directly, without any dialog. A 2001 with no SaleDuration is never
        // active.
        assertFalse("no SaleDuration: never active", ((TimedSalePopup) popup("Type", "2001")).isActive());
        // Taking the time before parsing makes the bound saleEndTime >= before + 60000 hold
        // however long parsing takes.
        long before = System.currentTimeMillis();
        TimedSalePopup minute = (TimedSalePopup) popup("Type", "2001", "ExtraData.SaleDuration", "60000");
        assertTrue(minute.isActive() && minute.saleEndTime >= before + 60000);

        // A one-hour 1005 sale is started first. The 2003 then takes that sale's end time instead
        // of its own 60000 ms.
        LimitedTimeSale limited = (LimitedTimeSale) popup("Type", "1005", "ExtraData.SaleDuration", "3600000");
        LimitedTimeSaleDialog.startSale(limited);
        TimedSalePopup anchored = (TimedSalePopup) popup("Type", "2003", "Subtitle", "Get #Client_CreditsAmount#", "ExtraData.SaleDuration", "60000");
        assertEquals(limited.endTime, anchored.saleEndTime);
    }

    /**
     * Puts the given pairs over a base frame of type SERVER_POPUP with zero buttons. The i + 1
     * bound drops a trailing key that has no value. The first parsed message is cast to the popup
     * model.
     */
    private static PopupModel popup(String... keysAndValues) throws Exception {
        ConfigReader frame = ConfigReader.parse("{\"~Type\":\"SERVER_POPUP\",\"Buttons.~Count\":\"0\"}");
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            frame.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return (PopupModel) ProtocolRegistry.getInstance().parse(frame).get(0);
    }
}
