package alnovio;

import static alnovio.StandInSession.waitFor;
import static alnovio.TournamentLobbyTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.activities.HoldemMenuActivity;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** VIP/platinum zone, the fast-fold lobby (109) and a quick seat from a server popup's button (FindASeat or a ServerRequest naming it), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlatinumRushSeatTest {

    private GameServerStandIn server;

    @Before
    public void login() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
        StandInSession.loginAsGuest();
        // A static flag, reset so a popup marked shown by an earlier test does not carry over.
        PermissionPopup.isShown = false;
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void platinumCheckButtonOpensThePlatinumLobby() throws Exception {
        DPBaseMenuActivity menu = open(ChannelMenuActivity.class, 15, null);
        // Buttons.~Count gives the number of buttons and ButtonsN.* the fields of button N; here
        // there is one button whose action is PlatinumCheck.
        StandInPush.push(server, "SERVER_ERROR", "Title", "VIP", "Message", "Enter the platinum zone",
                "Buttons.~Count", "1", "Buttons0.Text", "Enter", "Buttons0.Action", "PlatinumCheck");
        waitFor(() -> StandInSession.shown("Enter", Button.class) != null);
        StandInSession.shown("Enter", Button.class).performClick();
        // The button first asks the server for the game-type permission; the screen opens only
        // after the answer.
        waitFor(() -> server.getReceivedCommands().contains("GetGameTypePermission"));
        Intent[] next = new Intent[1];
        // Polls until a started activity is recorded, holding it in a one-element array so the
        // lambda can set it.
        waitFor(() -> (next[0] = Shadows.shadowOf(menu).getNextStartedActivity()) != null);
        assertEquals(HoldemMenuActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("permission 0 opens the platinum lobby", 106, next[0].getIntExtra("ScreenId", 0));
    }

    @Test
    public void refusedPermissionShowsItsPopupWhoseBuyButtonAsksAgain() throws Exception {
        DPBaseMenuActivity menu = open(ChannelMenuActivity.class, 15, null);
        // A GAME_PERMISSION push with permission 2 and a Buy button, as if it answered a
        // permission request.
        StandInPush.push(server, "GAME_PERMISSION", "Permission", "2", "Title", "Platinum", "Text", "Buy a pass first",
                "Buttons.~Count", "1", "Buttons0.Text", "Buy", "Buttons0.Action", "BuyGamePermission");
        waitFor(() -> StandInSession.shown("Buy a pass first", TextView.class) != null);
        assertTrue("permission 2 marks the popup shown", PermissionPopup.isShown);
        assertEquals("no screen opens", null, Shadows.shadowOf(menu).getNextStartedActivity());

        // The Buy button sends GetGameTypePermission again, and the zone then opens on 106.
        StandInSession.shown("Buy", Button.class).performClick();
        waitFor(() -> server.getReceivedCommands().contains("GetGameTypePermission"));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(menu).getNextStartedActivity()) != null);
        assertEquals(106, next[0].getIntExtra("ScreenId", 0));
        assertFalse("opening the zone clears the flag", PermissionPopup.isShown);
    }

    /** The fast-fold lobby (109) opened as a link opens it, after the cash lobby (105) in the same run: its pools, then a seat. */
    @Test
    public void fastFoldLobbyAfterTheCashLobbyListsPoolsAndSeats() throws Exception {
        // The cash lobby runs until it shows its four room tiles, so 109 is opened after a cash
        // lobby has already listed its rooms.
        ViewGroup rooms = open(HoldemMenuActivity.class, 105, null).findViewById(R.id.imageLayoutScroll);
        waitFor(() -> rooms.getChildCount() == 4);
        DPBaseMenuActivity activity = open(HoldemMenuActivity.class, 109, null);
        assertTrue(TournamentLobbyTest.center(activity) instanceof RushCategoriesFragment);
        ViewGroup tiles = activity.findViewById(R.id.imageLayoutScroll);
        waitFor("the rush pools are listed", () -> tiles.getChildCount() == 3);
        // Tile 2, the last of three pools, is the closed one and shows its lock.
        assertEquals("the closed pool is locked", View.VISIBLE, tiles.getChildAt(2).findViewById(R.id.catLockBg).getVisibility());
        assertEquals(View.GONE, tiles.getChildAt(0).findViewById(R.id.catLockBg).getVisibility());
        // The parents of the min-value labels hold the whole range; SocialTest.texts gives their
        // texts, and any '|' in the result is removed before comparing.
        View buyIns = (View) tiles.getChildAt(0).findViewById(R.id.txtCatRusBuyInMinValue).getParent();
        View blinds = (View) tiles.getChildAt(0).findViewById(R.id.txtCatRusBlindsMinValue).getParent();
        assertEquals("the buy-ins as the table list shows them", "200 - 2,000", SocialTest.texts(buyIns).replace("|", ""));
        assertEquals("the blinds likewise", "10/20", SocialTest.texts(blinds).replace("|", ""));
        tiles.getChildAt(0).performClick();
        // A tile tap joins the pool with JoinRush, not with a table command.
        waitFor(() -> server.getReceivedCommands().contains("JoinRush"));
        waitFor("the pool's table opens", () -> activity.getGameGdxFragment().getGame().getTableData() != null);
    }

    /** Play on a pool and its buy-in seat the player, who is dealt a hand; his fold moves him to the pool's next table, where the next hand is dealt to him. */
    @Test
    public void poolBuyInDealsAndAFoldMovesToTheNextTable() throws Exception {
        DPBaseMenuActivity activity = open(HoldemMenuActivity.class, 109, null);
        ViewGroup tiles = activity.findViewById(R.id.imageLayoutScroll);
        waitFor(() -> tiles.getChildCount() == 3);
        // The tile's Play button leads to the pool's buy-in dialog on the game screen before any
        // seat.
        tiles.getChildAt(0).findViewById(R.id.btnCatRusPlay).performClick();
        waitFor("the pool's buy-in shows", () -> ActivityHolder.getGameScreen() != null && ActivityHolder.getGameScreen().getActiveDialog() != null);
        ActivityHolder.getGameScreen().getActiveDialog().findViewById(R.id.buyPopupButtonBuyIn).performClick();
        ActionPanelView panel = (ActionPanelView) GameAudio.INSTANCE.getControls();
        // A hand counts as dealt once the action panel is visible in normal mode.
        waitFor("a hand is dealt", () -> panel.isVisible() && panel.getMode() == PanelMode.PANEL_MODE_NORMAL);
        // The first table's data is kept so the next table can be told apart by its id.
        GameState first = activity.getGameGdxFragment().getGame().getTableData();
        StandInSession.tap(StandInSession.actor(panel, LabeledButton.class, "Fold"));
        // Waits until the panel shows again on table data whose id differs from the first table's.
        waitFor("the next table's hand is dealt", () -> panel.isVisible() && activity.getGameGdxFragment().getGame().getTableData().id != first.id);
        // The player's seat is looked up by the user id from the string table.
        PokerTable seat = GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(BaseApplication.getInstance().getStringTable().getUserId());
        assertTrue("his cards show", seat.getHand().cards[0].getCardId() >= 0);
    }

    /** A server popup's ServerRequest button naming FindASeat seats the user at a table. */
    @Test
    public void serverRequestButtonSeatsTheUser() throws Exception {
        ChannelMenuActivity menu = (ChannelMenuActivity) open(ChannelMenuActivity.class, 15, null);
        // A type 100 popup whose ServerRequest button names the command to send, FindASeat, along
        // with its game fields.
        StandInPush.push(server, "SERVER_POPUP", "Type", "100", "Title", "Promo", "Message", "A seat is waiting", "Buttons.~Count", "1",
                "Buttons0.Text", "Sit", "Buttons0.Action", "ServerRequest", "Buttons0.Name", "FindASeat",
                "Buttons0.GameStyle", "0", "Buttons0.GameType", "1", "Buttons0.GamePase", "0", "Buttons0.Category", "2");
        waitFor(() -> StandInSession.shown("Sit", Button.class) != null);
        StandInSession.shown("Sit", Button.class).performClick();
        waitFor(() -> server.getReceivedCommands().contains("FindASeat"));
        // The table opens in the menu activity's own game fragment.
        waitFor("the table opens", () -> menu.getGameGdxFragment().getGame().getTableData() != null);
    }

    @Test
    public void findASeatButtonSeatsTheUserAndARushPaceJoinsAPool() throws Exception {
        open(ChannelMenuActivity.class, 15, null);
        // Two FindASeat buttons that differ only in GamePase: 0 for Sit, 1 for Rush.
        StandInPush.push(server, "SERVER_ERROR", "Title", "Promo", "Message", "A seat is waiting",
                "Buttons.~Count", "2",
                "Buttons0.Text", "Sit", "Buttons0.Action", "FindASeat", "Buttons0.GameStyle", "0",
                "Buttons0.GameType", "1", "Buttons0.GamePase", "0", "Buttons0.Category", "2",
                "Buttons1.Text", "Rush", "Buttons1.Action", "FindASeat", "Buttons1.GameStyle", "0",
                "Buttons1.GameType", "1", "Buttons1.GamePase", "1", "Buttons1.Category", "2");
        waitFor(() -> StandInSession.shown("Rush", Button.class) != null);
        StandInSession.shown("Rush", Button.class).performClick();
        waitFor(() -> server.getReceivedCommands().contains("JoinRush"));
        // A GamePase of 1 must turn the request into JoinRush, with no FindASeat sent.
        assertFalse(server.getReceivedCommands().contains("FindASeat"));
    }
}
