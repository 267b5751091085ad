/*
 * Walks the app from its launch intent, building each activity from the intent the previous one
 * started, since Robolectric only records starts; the walk stops after six steps or when nothing
 * further starts. On the last activity it handles the age gate and the guest login; if that
 * activity ends up showing screen 15, tour drives the menus through open, which taps a view,
 * builds any activity that starts and screenshots it. State shared between the two phases:
 * controller holds the last activity built by launch (the menu), which tour pauses and resumes;
 * shots numbers tour's screenshots; lastDialog keeps a dialog that stays open from being shot
 * again.
 */
package com.telletia.launch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import alnovio.ActionPanelView;
import alnovio.BottomBarMode;
import alnovio.CallButton;
import alnovio.CheckButton;
import alnovio.DealButton;
import alnovio.GameAudio;
import alnovio.LabeledButton;
import alnovio.MoneyFormat;
import alnovio.PanelMode;
import alnovio.Slider;
import alnovio.SmallCheckButton;
import alnovio.StandInSession;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.android.vending.billing.InAppBillingStandIn;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.activities.payments.PaymentActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program: the game-server stand-in on a free loopback port (unless
 * -Dlaunch.server=none), the app's server setting pointed at it, then the launcher activity and
 * each activity it starts in turn; on the welcome screen it plays as a guest, and from the main menu
 * it goes through the lobbies to a table (two hands played by taps on the action panel), then the
 * fast-fold and Omaha cash lobbies, the payment (an unpaid purchase), social, settings, lottery and
 * free-gold screens, as a user taps them. A PNG of each screen and dialog reached goes to
 * target/screenshots/. Run with: mvn -B test -Dtest=LaunchTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LaunchTest {

    @Test
    public void launch() throws Exception {
        GameServerStandIn server = null;
        // With launch.server=none no server is built and the app keeps whatever server properties
        // are already set.
        if (!"none".equals(System.getProperty("launch.server"))) {
            server = new GameServerStandIn(0, true);
            System.setProperty("poker.server.address", "127.0.0.1");
            System.setProperty("poker.server.port", String.valueOf(server.getPort()));
            System.out.println("LAUNCH stand-in server on port " + server.getPort());
        }
        // Billing is bound before any activity starts, so the payment screen later talks to
        // InAppBillingStandIn.
        StandInSession.bindBilling(new InAppBillingStandIn());
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("LAUNCH application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
            // Looper time given to each activity to settle; 3000 ms unless launch.idleMs says
            // otherwise.
            long idleMs = Long.getLong("launch.idleMs", 3000L);
            Activity activity = null;
            // At most six steps; the loop also ends as soon as no further activity was started.
            for (int step = 0; intent != null && step < 6; step++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("LAUNCH activity: " + cls.getName());
                // The field keeps each step's controller, so after the loop it belongs to the last
                // activity, which tour later pauses and resumes.
                controller = Robolectric.buildActivity(cls, intent).setup();
                activity = controller.get();
                // Ten slices, each a real sleep and a looper advance of idleMs/10, so background
                // threads and posted work interleave; with the default, ten slices of 300 ms.
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(idleMs / 10);
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs / 10));
                }
                shoot(activity.getWindow().getDecorView(), step + "-" + cls.getSimpleName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    shoot(dialog.getWindow().getDecorView(), step + "-" + cls.getSimpleName() + "-dialog");
                }
                intent = Shadows.shadowOf(app).getNextStartedActivity();
                // Only when nothing was started and the age-gate message is on screen.
                if (intent == null && StandInSession.shown(BaseApplication.getInstance().getStringTable().get("AGE_GATE_MESSAGE"), TextView.class) != null) {
                    // the age gate (-Dstandin.ageGate=forced): confirm it, as a user would
                    StandInSession.shown(BaseApplication.getInstance().getStringTable().get("BUTTON_YES"), Button.class).performClick();
                    Thread.sleep(idleMs);
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs));
                    intent = Shadows.shadowOf(app).getNextStartedActivity();
                }
                View guest = StandInSession.find(activity.getWindow().getDecorView(),
                        BaseApplication.getInstance().getStringTable().get("PLAY_AS_GUEST"), TextView.class);
                // Only when nothing was started. The click does not set intent, so the loop ends
                // after this step with activity still the same one, now showing the menu; the
                // screenshot takes step + 1 to follow this step's numbering.
                if (intent == null && guest != null) {
                    // the welcome screen: play as a guest, as a user would, and show the main menu
                    guest.performClick();
                    for (int i = 0; i < 10; i++) {
                        Thread.sleep(idleMs / 10);
                        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs / 10));
                    }
                    shoot(activity.getWindow().getDecorView(), (step + 1) + "-" + cls.getSimpleName() + "-guest");
                }
            }
            // The tour runs only from the main menu, screen 15; on any other end the test stops
            // after its screenshots.
            if (activity instanceof ChannelMenuActivity && ((ChannelMenuActivity) activity).getCurrentScreenId() == 15) {
                tour((ChannelMenuActivity) activity);
            }
        } finally {
            if (server != null) {
                // The commands the server received are printed before it closes.
                System.out.println("LAUNCH server received: " + server.getReceivedCommands());
                server.close();
            }
        }
    }

    /**
     * Starts at 10, above the step numbers 0 to 6 that launch's screenshot names use, so tour's
     * names do not clash with them.
     */
    private int shots = 10;
    /**
     * Shared with tour, which uses it to pause and resume the menu activity.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The last dialog shot by shoot(Activity, String), so a dialog still open on the next screen
     * is not shot twice.
     */
    private Dialog lastDialog;

    /** From the main menu, each job as a user reaches it, with a screenshot of each screen and dialog. */
    private void tour(ChannelMenuActivity menu) throws Exception {
        // The menu's four game icons; tour uses index 0 for hold'em, 1 for Omaha, 2 for the VIP
        // zone and 3 for the Ultimate table.
        ViewGroup icons = menu.findViewById(R.id.OverlayIcons);
        waitFor(() -> icons.getChildCount() == 4);
        Activity holdem = open(menu, icons.getChildAt(0), "holdem-lobby");
        // The result is not kept: the test goes on using holdem's own views for the cash lobby's
        // tiles.
        open(holdem, ((ViewGroup) holdem.findViewById(R.id.OverlayIcons)).getChildAt(0), "cash-lobby");
        ViewGroup tiles = holdem.findViewById(R.id.imageLayoutScroll);
        waitFor(() -> tiles.getChildCount() > 0);
        open(holdem, tiles.getChildAt(0), "table-list");
        ListView tables = holdem.findViewById(R.id.TableList);
        waitFor(() -> tables.getAdapter() != null && tables.getAdapter().getCount() > 0);
        // The clicked row is built from the adapter and passed along with its position and id, as
        // a tap on the list would pass them.
        tables.performItemClick(tables.getAdapter().getView(0, null, tables), 0, tables.getAdapter().getItemId(0));
        // A null tap only waits, then takes and shoots whatever activity the row click started.
        open(holdem, null, "table");
        Dialog buyIn = ShadowDialog.getLatestDialog();
        // The buy-in button is found in the latest dialog, which the table showed on opening.
        open(holdem, buyIn.findViewById(R.id.buyPopupButtonBuyIn), "table-seated");
        ActionPanelView panel = (ActionPanelView) GameAudio.INSTANCE.getControls();
        // the first hand: a raise of the amount picked on the slider, then a fold on the flop
        waitFor(() -> panel.isVisible() && panel.getMode() == PanelMode.PANEL_MODE_NORMAL);
        Slider slider = StandInSession.actor(panel, Slider.class, null);
        // Taps three quarters along the slider at half its height; on a 400-pixel-wide slider that
        // is x = 300.
        StandInSession.tap(slider, slider.getWidth() * 0.75f, slider.getHeight() / 2);
        shoot(holdem, "table-hand1-raise");
        // The label is built from the bet amount after the slider tap, so it must match the raise
        // button's text exactly, commas included.
        StandInSession.tap(StandInSession.actor(panel, LabeledButton.class, "Raise " + MoneyFormat.formatWithCommas(panel.getBetAmount())));
        waitFor(() -> panel.isVisible() && panel.getMode() == PanelMode.PANEL_MODE_NORMAL);
        shoot(holdem, "table-hand1-flop");
        StandInSession.tap(StandInSession.actor(panel, LabeledButton.class, "Fold"));
        // the second hand: a check chosen while another player acts goes out on the player's turn;
        // then a check or call each round to the end of the hand, until the next hand's panel shows
        waitFor(() -> panel.isVisible() && panel.getMode() == PanelMode.PANEL_MODE_PRECHECK);
        shoot(holdem, "table-hand2-precheck");
        StandInSession.tap(StandInSession.actor(panel, LabeledButton.class, "Check"));
        // Three rounds, 1 to 3, each waiting for the normal panel before acting.
        for (int round = 1; round < 4; round++) {
            waitFor(() -> panel.isVisible() && panel.getMode() == PanelMode.PANEL_MODE_NORMAL);
            shoot(holdem, "table-hand2-round-" + round);
            // Check when the panel allows it, otherwise call for the amount the panel reports.
            StandInSession.tap(StandInSession.actor(panel, LabeledButton.class, panel.isAllowed(ActionPanelView.CHECK)
                    ? "Check" : "Call " + MoneyFormat.formatWithCommas(panel.getCallAmount())));
        }
        waitFor(panel::isVisible);
        shoot(holdem, "table-hand3");
        // Leaves the table, then idles so the return to the menu completes before the next tap.
        holdem.onBackPressed();
        idle(1000);
        Activity fastFold = open(menu, icons.getChildAt(0), "holdem-lobby-again");
        open(fastFold, ((ViewGroup) fastFold.findViewById(R.id.OverlayIcons)).getChildAt(1), "fast-fold-lobby");
        ViewGroup pools = fastFold.findViewById(R.id.imageLayoutScroll);
        // The fast-fold lobby is taken as reached once three pools are laid out.
        waitFor(() -> pools.getChildCount() == 3);
        Activity omaha = open(menu, icons.getChildAt(1), "omaha-lobby");
        open(omaha, ((ViewGroup) omaha.findViewById(R.id.OverlayIcons)).getChildAt(0), "omaha-cash-lobby");
        ViewGroup omahaRooms = omaha.findViewById(R.id.imageLayoutScroll);
        waitFor(() -> omahaRooms.getChildCount() == 4);
        open(menu, icons.getChildAt(2), "vip-zone");
        // The cast expects the buy button to start a PaymentActivity, which open builds and
        // returns.
        PaymentActivity pay = (PaymentActivity) open(menu, menu.findViewById(R.id.topBarBuyButton), "buy-coins");
        // Google Play, then its first option: the store stand-in answers unpaid and the retry popup shows
        open(pay, ((ViewGroup) pay.getPurchaseDialog().findViewById(R.id.purchaseButtonsLayoutTop)).getChildAt(0).findViewById(R.id.qubeImage), "buy-coins-google");
        // The layout is looked up again, because its first child changes after the first tap.
        open(pay, ((ViewGroup) pay.getPurchaseDialog().findViewById(R.id.purchaseButtonsLayoutTop)).getChildAt(0).findViewById(R.id.qubeImage), "buy-coins-unpaid");
        pay.finish();
        // back in front, the menu resumes (no restart) and takes the shared message hub over again
        controller.pause().resume();
        // Each top-bar and bottom-bar icon is opened and closed with back; the resource entry
        // name, such as topBarFriendsIcon, names its screenshot.
        for (int tap : new int[] {R.id.topBarFriendsIcon, R.id.topBarGiftIcon, R.id.topBarMailIcon, R.id.bottomBarLeaderboardBtn}) {
            open(menu, menu.findViewById(tap), menu.getResources().getResourceEntryName(tap));
            menu.onBackPressed();
            idle(500);
        }
        open(menu, menu.findViewById(R.id.bottomBarSettingsdBtn), "settings");
        ListView settings = find(menu.getWindow().getDecorView(), ListView.class);
        // Every settings row whose built view contains a "Lottery" text is clicked, with its
        // position also passed as its id.
        for (int row = 0; row < settings.getAdapter().getCount(); row++) {
            View item = settings.getAdapter().getView(row, null, settings);
            if (StandInSession.find(item, "Lottery", TextView.class) != null) {
                settings.performItemClick(item, row, row);
            }
        }
        // The lottery activity the row click started is shot, then finished so the menu can take
        // the front again.
        open(menu, null, "lottery").finish();
        controller.pause().resume();
        menu.onBackPressed();
        open(menu, menu.findViewById(R.id.bottomBarfreeGolddBtn), "free-gold");
        controller.pause().resume();
        open(menu, icons.getChildAt(3), "ultimate-table");
        // one Ultimate hand: deal, check to the river, then call 1x to the showdown
        StandInSession.waitForMode(BottomBarMode.BET_MODE);
        StandInSession.tap(DealButton.class);
        StandInSession.waitForMode(BottomBarMode.PRE_FLOP_MODE);
        StandInSession.tap(SmallCheckButton.class);
        StandInSession.waitForMode(BottomBarMode.CHECK_2X_MODE);
        StandInSession.tap(CheckButton.class);
        StandInSession.waitForMode(BottomBarMode.CHECK_1X_MODE);
        StandInSession.tap(CallButton.class);
        StandInSession.waitForMode(BottomBarMode.END_GAME_MODE);
        shoot(menu, "ultimate-hand");
    }

    /** Taps view (if any); the activity it starts, if one, is started as asked; then both are shot. */
    private Activity open(Activity from, View tap, String name) throws Exception {
        // With no view to tap, open only waits for what an earlier action started.
        if (tap != null) {
            tap.performClick();
        }
        idle(2000);
        Activity shown = from;
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the first recorded start is built; if none, the screenshot is of from.
        if (next != null) {
            System.out.println("LAUNCH activity: " + next.getComponent().getClassName() + " screen " + next.getIntExtra("ScreenId", 0));
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            idle(2000);
        }
        shoot(shown, name);
        return shown;
    }

    private void shoot(Activity activity, String name) throws Exception {
        // Post-increment: the first call names its file 10-..., the next 11-....
        String prefix = (shots++) + "-" + name;
        shoot(activity.getWindow().getDecorView(), prefix);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog other than the one shot last, so a dialog that stays open across
        // screens is shot once.
        if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
            shoot(dialog.getWindow().getDecorView(), prefix + "-dialog");
            lastDialog = dialog;
        }
    }

    private static void idle(long ms) throws InterruptedException {
        // Slices of 100 ms of real sleep and looper time; idle(2000) is 20 slices.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 checks 100 ms apart, about 10 s; the assertion checks once more so a late
        // success still passes.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            idle(100);
        }
        assertTrue("condition not reached", condition.call());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Only a view that is shown matches; depth-first, first in child order.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void shoot(View view, String name) throws Exception {
        // A view of zero size is skipped, since Bitmap.createBitmap rejects a zero width or
        // height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            System.out.println("LAUNCH " + name + " not laid out");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        // The path is relative to the working directory; its folder is created if missing.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("LAUNCH screenshot: " + out.getAbsolutePath());
    }
}
