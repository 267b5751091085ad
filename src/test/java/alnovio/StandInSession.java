package alnovio;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.vending.billing.InAppBillingStandIn;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.standin.GameServerStandIn;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The set-up the tests share: the game-server stand-in the client is pointed at, a guest login, a seat at a table, and main-looper waits. */
public final class StandInSession {

    private StandInSession() {
    }

    /**
     * Starts the stand-in on a free port and points the client at it; the billing stand-in answers the store's bind.
     * Robolectric drops the main looper's queue between tests, and with it the frame an earlier test's game view had
     * due: the table's UI task queue, which waited on that frame, starts afresh.
     */
    public static GameServerStandIn start() throws Exception {
        FreshProcess.clear(GameAudio.class, GameAudio.INSTANCE, "taskQueue", null);
        GameServerStandIn server = new GameServerStandIn(0, true);
        System.setProperty("poker.server.address", "127.0.0.1");
        System.setProperty("poker.server.port", String.valueOf(server.getPort()));
        bindBilling(new InAppBillingStandIn());
        return server;
    }

    /** Registers the billing service that answers the app's bind of Google Play's in-app billing, as the Play Store would. */
    public static void bindBilling(IBinder service) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), service);
    }

    /** Connects and logs in as a guest, waiting for the login to succeed. */
    public static void loginAsGuest() throws Exception {
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
        final boolean[] in = new boolean[1];
        AccountManager.getInstance().login(SessionState.TYPE_GUEST, new AccountEventListener() {
            @Override
            public void onAccountManagerSuccess(AccountManager account, ConfigItem info) {
                in[0] = true;
            }
        });
        waitFor(() -> in[0]);
    }

    public static void stop(GameServerStandIn server) throws Exception {
        ConnectionManager.getInstance().disconnect();
        server.close();
    }

    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor("condition not reached", condition);
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, 10, condition);
    }

    /** Waits up to the given seconds of the main looper's time for the condition. */
    public static void waitFor(String what, int seconds, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < seconds * 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue(what, condition.call());
    }

    /** A tap at the centre of the actor, as the stage delivers it. */
    public static void tap(Actor actor) throws Exception {
        tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /**
     * A touch down and up at (x, y) in the actor once something is shown there to touch (a user
     * waits out the table's seating): the stage's hit test picks the touched actor, which gets the
     * touch events (the renderer stand-in's flat camera maps no screen points).
     */
    public static void tap(Actor actor, float x, float y) throws Exception {
        Stage stage = actor.getStage();
        Vector2 p = new Vector2();
        Actor[] touched = new Actor[1];
        waitFor("an actor is touched", () -> {
            actor.localToStageCoordinates(p.set(x, y));
            return (touched[0] = stage.hit(p.x, p.y, true)) != null;
        });
        Actor target = touched[0];
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(stage);
            event.setStageX(p.x);
            event.setStageY(p.y);
            target.fire(event);
        }
        idle(100);
    }

    /** The shown actor of that type in the group (and with that text, for a button), as a user sees it. */
    public static <T extends Actor> T actor(Group group, Class<T> type, String text) {
        for (Actor a : group.getChildren()) {
            if (type.isInstance(a) && a.isVisible() && (text == null || text.equals(((LabeledButton) a).getText()))) {
                return type.cast(a);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text + " shown");
    }

    /** Whether a shown label under the group (in its shown groups) reads the text (a wrapped line's end space aside). */
    public static boolean shows(Group group, String text) {
        for (Actor a : group.getChildren()) {
            if (a.isVisible() && (a instanceof Label && text.equals(((Label) a).getText().toString().trim())
                    || a instanceof Group && shows((Group) a, text))) {
                return true;
            }
        }
        return false;
    }

    /** The first view of the given type that shows the text in a shown dialog, or null. */
    public static <T extends TextView> T shown(String text, Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            T view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text, type) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The first view of the given type under view (itself included) that shows the text, or null. */
    public static <T extends TextView> T find(View view, String text, Class<T> type) {
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), text, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the menu activity on the cash lobby (105) and waits for its room list request. */
    public static ChannelMenuActivity openCashLobby(GameServerStandIn server) throws Exception {
        ChannelMenuActivity activity = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(TelletiaPokerApplication.getInstance(), ChannelMenuActivity.class).putExtra("ScreenId", 105))
                .setup().get();
        waitFor(() -> server.getReceivedCommands().contains("ListRooms"));
        return activity;
    }

    /** A minimal buy-in message for the table's buy-in dialog, with the given balance. */
    public static BuyInInfo buyInInfo(long balance) throws Exception {
        return new BuyInInfo(ConfigReader.parse("{\"GameStyle\":\"0\",\"GameType\":\"1\",\"GamePase\":\"0\","
                + "\"Id\":\"1\",\"Name\":\"Table 1\",\"SmallBlind\":\"10\",\"BigBlind\":\"20\",\"BuyInMin\":\"200\","
                + "\"BuyInMax\":\"2000\",\"Balance\":\"" + balance + "\",\"AutoBuyInActive\":\"true\"}"), "");
    }

    /** Asks for a cash Hold'em seat from the menu and waits for the table's screen and data. */
    public static void openTable(DPBaseMenuActivity activity, GameServerStandIn server) throws Exception {
        activity.getStateManager().seat(FindSeatRequest.build(1, GameStyle.TEXAS_HOLDEM, GameType.CASH, GamePace.NORMAL), null);
        waitFor(() -> server.getReceivedCommands().contains("FindASeat"));
        waitFor("TABLE_DATA opens the table's screen", () -> activity.getGameGdxFragment().getGame().getScreen() != null
                && activity.getGameGdxFragment().getGame().getTableData() != null);
    }

    /**
     * Buys in with the table's own buy-in dialog once it shows, and waits for the server to get it
     * (the lobby's table picker, a BuyInSliderDialog too, stays up under it: openTable seats by code).
     */
    public static BuyInSliderDialog buyIn(GameServerStandIn server) throws Exception {
        waitFor("the table's buy-in dialog shows", () -> ActivityHolder.getGameScreen().getActiveDialog() != null);
        BuyInSliderDialog dialog = (BuyInSliderDialog) ActivityHolder.getGameScreen().getActiveDialog();
        dialog.findViewById(com.telletia.dragonplaypoker.R.id.buyPopupButtonBuyIn).performClick();
        waitFor(() -> server.getReceivedCommands().contains("BuyIn"));
        idle(500);
        return dialog;
    }

    /** The Ultimate table's bottom bar. */
    public static BottomBar bar() {
        return ((UltimateEventManager) GameAudio.INSTANCE.getEventManager()).getBottomBar();
    }

    /** Taps the bar's button of that class: its click listener gets the click. */
    public static void tap(Class<? extends ActionButton> type) {
        for (Actor child : bar().getChildren()) {
            if (child.getClass() == type) {
                for (EventListener listener : child.getListeners()) {
                    ((ClickListener) listener).clicked(null, 0, 0);
                }
                return;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not on the bar in " + bar().getMode());
    }

    /** Waits for the Ultimate table's bar to show the buttons of that mode. */
    public static void waitForMode(BottomBarMode mode) throws Exception {
        waitFor(() -> GameAudio.INSTANCE.getEventManager() instanceof UltimateEventManager
                && bar().getMode() == mode && bar().getChildren().size > 0);
    }
}
