package alnovio;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The table (issue 6) inside the menu activity, against the game-server stand-in under the renderer
 * stand-in: a seat request opens it, the buy-in seats the player, a hand is played, and the player
 * stands up and leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TableTest {

    private GameServerStandIn server;
    private ChannelMenuActivity activity;

    @Before
    public void loginAndOpenTheMenu() throws Exception {
        server = StandInSession.start();
        StandInSession.loginAsGuest();
        activity = StandInSession.openCashLobby(server);
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    /** Open a table: FindASeat → TABLE_DATA opens the table in the menu activity's game view. */
    @Test
    public void seatRequestOpensTheTableInTheMenu() throws Exception {
        StandInSession.openTable(activity, server);
        GameTableScreen game = activity.getGameGdxFragment().getGame();
        assertEquals(View.VISIBLE, activity.getGameGdxFragment().getView().getVisibility());
        assertTrue(GameAudio.INSTANCE.getTournamentManager() instanceof TableSeatsController);
        assertEquals("Table " + game.getTableData().id, game.getTableData().name);
        assertTrue("the table's seats are built", GameAudio.INSTANCE.getTournamentManager().getSeats().length > 0);
    }

    /** Sit and buy in: BUYIN opens the buy-in dialog; its button sends BuyIn and PLAYER_SIT seats the player. */
    @Test
    public void buyInDialogSeatsThePlayer() throws Exception {
        StandInSession.openTable(activity, server);
        BuyInSliderDialog dialog = StandInSession.buyIn(server);
        assertFalse(dialog.isShowing());
        String me = BaseApplication.getInstance().getStringTable().getUserId();
        waitFor(() -> GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me) != null);
    }

    /** Play a hand: BET_OPTIONS shows the action panel; a call or check each round sends it, until the hand ends. */
    @Test
    public void handIsPlayedThroughTheActionPanel() throws Exception {
        StandInSession.openTable(activity, server);
        StandInSession.buyIn(server);
        ActionPanelView panel = (ActionPanelView) GameAudio.INSTANCE.getControls();
        for (int round = 0; round < 4; round++) {
            waitFor(panel::isVisible);
            if (panel.isAllowed(4)) {
                panel.call();
            } else {
                panel.check();
            }
            assertFalse(panel.isVisible());
        }
        waitFor(() -> GameAudio.INSTANCE.getHoldemGameManager().getCurrentTurn() == null);
        assertEquals(4, server.getReceivedCommands().stream().filter(c -> c.equals("Call") || c.equals("Check")).count());
    }

    /** Stand up and leave: StandUp, then back leaves the table and hides the game view. */
    @Test
    public void standUpThenBackLeavesTheTable() throws Exception {
        StandInSession.openTable(activity, server);
        StandInSession.buyIn(server);
        TelletiaPokerApplication.getInstance().getPlayer().standUpPlayer();
        waitFor(() -> server.getReceivedCommands().contains("StandUp"));
        String me = BaseApplication.getInstance().getStringTable().getUserId();
        waitFor(() -> GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me) == null);
        activity.onBackPressed();
        waitFor(() -> server.getReceivedCommands().contains("LeaveTable"));
        waitFor(() -> activity.getGameGdxFragment().getView().getVisibility() != View.VISIBLE);
    }

    /** Buy-in rules: an amount over the balance opens the purchase screen; one within it buys in. */
    @Test
    public void tableBuyInIsCheckedAgainstTheBalance() throws Exception {
        GameTableScreen game = activity.getGameGdxFragment().getGame();
        game.showBuyIn(StandInSession.buyInInfo(100));
        waitFor(() -> game.getActiveDialog() != null);
        game.getActiveDialog().findViewById(com.telletia.dragonplaypoker.R.id.buyPopupButtonBuyIn).performClick();
        Intent purchase = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("the purchase screen opens", purchase);
        assertFalse(server.getReceivedCommands().contains("BuyIn"));

        game.getActiveDialog().dismiss();
        game.showBuyIn(StandInSession.buyInInfo(10000));
        waitFor(() -> game.getActiveDialog() != null);
        BuyInSliderDialog dialog = (BuyInSliderDialog) game.getActiveDialog();
        dialog.findViewById(com.telletia.dragonplaypoker.R.id.buyPopupButtonBuyIn).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> server.getReceivedCommands().contains("BuyIn"));
        waitFor(() -> BaseApplication.getInstance().getStringTable().getBalance() == 10000 - dialog.selectedAmount);
    }

    /** Error path: a server error while the table's buy-in dialog is up closes the dialog. */
    @Test
    public void serverErrorClosesTheTableBuyIn() throws Exception {
        GameTableScreen game = activity.getGameGdxFragment().getGame();
        game.showBuyIn(StandInSession.buyInInfo(10000));
        waitFor(() -> game.getActiveDialog() != null);
        com.telletia.standin.StandInPush.push(server, "SERVER_ERROR", "Title", "Table", "Message", "The table closed");
        waitFor(() -> game.getActiveDialog() == null);
    }
}
