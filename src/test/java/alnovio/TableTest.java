package alnovio;

import static alnovio.StandInSession.actor;
import static alnovio.StandInSession.shows;
import static alnovio.StandInSession.tap;
import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.activities.OmahaMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The table inside the menu activity, against the game-server stand-in under the renderer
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
        FreshProcess.reset();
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

    /**
     * Play by the panel's buttons: BET_OPTIONS shows them, with the opponents' bets beside their
     * seats, the player's own cards face up at his seat, fanned, and the others' face down; a raise
     * of the amount picked on the slider, then a fold on the flop, after which his cards stay face
     * up, dimmed, the hands shown at the end turn face up and the pot's chips fly to the winner's
     * seat; in the next hand, the opponents still in their seats and his at the bottom centre, a
     * check chosen ahead (PRE_BET_OPTIONS, while another player acts) goes out on
     * the player's turn.
     */
    @Test
    public void handsArePlayedByThePanelsButtons() throws Exception {
        StandInSession.openTable(activity, server);
        StandInSession.buyIn(server);
        ActionPanelView panel = (ActionPanelView) GameAudio.INSTANCE.getControls();
        waitFor(() -> panel.isVisible() && panel.getMode() == PanelMode.PANEL_MODE_NORMAL);
        waitFor("an opponent's bet chip lies beside his seat", TableTest::betsBesideTheirSeats);
        PokerTable seat = GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me());
        assertTrue("the player's own cards show", seat.getHand() != null && seat.getHand().cards[0].getCardId() >= 0);
        waitFor("his cards turn face up, each at its own place", () -> faceUpApart(seat.getHand()));
        Card theirs = GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer("9002").getHand().cards[0];
        assertEquals("others' cards show face down", -1, theirs.getCardId());
        assertFalse(theirs.isFaceUp());
        Player mine = seat.getPlayer();
        long chips = mine.balance;
        RaiseOptions options = (RaiseOptions) panel.getOptions();
        Slider slider = actor(panel, Slider.class, null);
        tap(slider, slider.getWidth() / 2, slider.getHeight() / 2);
        long amount = panel.getBetAmount();
        assertTrue(amount > options.minRaise && amount < options.maxRaise);
        tap(actor(panel, LabeledButton.class, "Raise " + MoneyFormat.formatWithCommas(amount)));
        assertFalse(panel.isVisible());
        waitFor("the raise is paid", () -> mine.balance == chips - (amount - options.currentBets));

        waitFor(() -> panel.isVisible() && panel.getMode() == PanelMode.PANEL_MODE_NORMAL);
        tap(actor(panel, LabeledButton.class, "Fold"));
        waitFor(() -> server.getReceivedCommands().contains("Fold"));
        HoleCardsView folded = seat.getHand();
        waitFor("his folded cards stay face up, dimmed", () -> folded.getColor().a == 0.55f && faceUpApart(folded));
        PokerTable other = GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer("9002");
        Vector2 otherAt = centre(other);
        Map<PokerTable, Long> atFold = new HashMap<>();
        for (PokerTable seated : GameAudio.INSTANCE.getTournamentManager().getPlayers()) {
            atFold.put(seated, seated.getPlayer().balance);
        }
        waitFor("the hands shown at the end turn face up", () -> other.getHand().cards[0].getCardId() >= 0 && faceUpApart(other.getHand()));

        // whether each pot chip drawn last lies on the seat of a winner (whose stack grew since the fold)
        List<Boolean> onWinnersSeats = new ArrayList<>();
        waitFor("the next hand's pre-check", 15, () -> {
            List<Vector2> drawn = drawnPotChips();
            if (!drawn.isEmpty()) {
                onWinnersSeats.clear();
                for (Vector2 chip : drawn) {
                    CardSeat nearest = nearestSeat(chip);
                    PokerTable seated = nearest.getActor();
                    onWinnersSeats.add(seated != null && seated.getPlayer().balance > atFold.get(seated)
                            && chip.dst(centre(nearest)) < nearest.getWidth());
                }
            }
            return panel.isVisible() && panel.getMode() == PanelMode.PANEL_MODE_PRECHECK;
        });
        assertFalse("the pot's chips are drawn", onWinnersSeats.isEmpty());
        assertFalse("the pot's chips are last drawn on the winner's seat", onWinnersSeats.contains(false));
        assertSame("the opponent stays seated", other, GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer("9002"));
        assertEquals(0, centre(other).dst(otherAt), 1);
        for (PokerTable seated : GameAudio.INSTANCE.getTournamentManager().getPlayers()) {
            assertTrue("a stack shows the balance after the blinds",
                    shows(seated, MoneyFormat.formatWithCommas(seated.getPlayer().balance)));
        }
        assertEquals("his seat is at the bottom centre", 0,
                centre(GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me())).dst(CardSeat.getSeatPosition(2)), 1);
        tap(actor(panel, LabeledButton.class, "Check"));
        assertFalse(panel.isVisible());
        waitFor("the check goes out on the player's turn", () -> server.getReceivedCommands().contains("Check"));
    }

    /** The actor's centre as drawn on the stage. */
    private static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** Some opponent's bet chip shows, and each one shown is drawn nearer his own seat than any other seat. */
    private static boolean betsBesideTheirSeats() {
        TableSeatsController table = (TableSeatsController) GameAudio.INSTANCE.getTournamentManager();
        boolean shown = false;
        for (String id : new String[] { "9001", "9002" }) {
            PokerTable player = table.getSeatByPlayer(id);
            ChipView chip = player == null ? null : GameAudio.INSTANCE.getChipManager().findPlayer(player.getName());
            if (chip != null) {
                if (nearestSeat(centre(chip)).getActor() != player) {
                    return false;
                }
                shown = true;
            }
        }
        return shown;
    }

    /** The table's seat drawn nearest to the stage point. */
    private static CardSeat nearestSeat(Vector2 point) {
        CardSeat[] seats = ((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).seats;
        CardSeat nearest = seats[0];
        for (CardSeat other : seats) {
            if (centre(other).dst(point) < centre(nearest).dst(point)) {
                nearest = other;
            }
        }
        return nearest;
    }

    /** The stage centres of the pots' chips drawn now, a split pot's slots' too. */
    private static List<Vector2> drawnPotChips() {
        PotController pots = GameAudio.INSTANCE.getChipManager();
        List<ChipPot> all = new ArrayList<>(Arrays.asList(pots.potChips));
        if (pots.sidePots != null) {
            all.addAll(pots.sidePots);
        }
        List<Vector2> drawn = new ArrayList<>();
        for (ChipPot pot : all) {
            if (pot != null && pot.getStage() != null && pot.getColor().a > 0) {
                for (ChipView chip : pot.chips) {
                    if (chip.getParent() == pot && chip.isVisible() && chip.getColor().a > 0) {
                        drawn.add(centre(chip));
                    }
                }
            }
        }
        return drawn;
    }

    /**
     * Every card of the hand shows its face, drawn on the stage where the layout puts it (turned
     * about its own centre) and 0.30 card widths right of the one before.
     */
    private static boolean faceUpApart(HoleCardsView hand) {
        Vector2 before = null;
        for (Card card : hand.cards) {
            Vector2 centre = centre(card);
            Vector2 laidOut = hand.localToStageCoordinates(new Vector2(card.getX() + card.getWidth() / 2, card.getY() + card.getHeight() / 2));
            if (!card.isFaceUp() || centre.dst(laidOut) > 1
                    || before != null && Math.abs(centre.x - before.x - 0.3f * card.getWidth()) > 1) {
                return false;
            }
            before = centre;
        }
        return true;
    }

    /**
     * Queue release: the hand a player folded is won at another seat than 0; its payout releases
     * the message queue, so the next hand starts and the panel shows again.
     */
    @Test
    public void nextHandStartsAfterThePayout() throws Exception {
        StandInSession.openTable(activity, server);
        StandInSession.buyIn(server);
        ActionPanelView panel = (ActionPanelView) GameAudio.INSTANCE.getControls();
        waitFor(panel::isVisible);
        tap(actor(panel, LabeledButton.class, "Fold"));
        waitFor(() -> server.getReceivedCommands().contains("Fold"));
        waitFor("the next hand starts", 15, panel::isVisible);
    }

    /**
     * Sit again: he stands up from a hand (his big blind bet) and at once taps a free seat, which
     * sends Sit, and BUYIN's dialog seats the player there; the hand goes on without him to its end,
     * its pot paid, and his next turn comes.
     */
    @Test
    public void freeSeatTapSeatsThePlayerAgain() throws Exception {
        StandInSession.openTable(activity, server);
        StandInSession.buyIn(server);
        ActionPanelView panel = (ActionPanelView) GameAudio.INSTANCE.getControls();
        waitFor(panel::isVisible);
        tap(actor(panel, LabeledButton.class, "Fold"));
        String name = GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me()).getName();
        waitFor("the next hand, with his big blind bet", 15,
                () -> panel.isVisible() && GameAudio.INSTANCE.getChipManager().findPlayer(name) != null);
        TelletiaPokerApplication.getInstance().getPlayer().standUpPlayer();
        waitFor(() -> GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me()) == null);
        long opponents = seatedStacks();
        CardSeat free = ((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).seats[3];
        waitFor(free::isAvailable);
        tap(free);
        waitFor(() -> server.getReceivedCommands().contains("Sit"));
        StandInSession.buyIn(server);
        waitFor("his next turn, at seat 3", 30, () -> panel.isVisible()
                && GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me()) != null
                && GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me()).getSeatId() == 3);
        long his = GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me()).getPlayer().balance;
        assertTrue("the stood-up hand's pot is paid", seatedStacks() - his > opponents);
    }

    /** The sum of the seated players' stacks. */
    private static long seatedStacks() {
        long sum = 0;
        for (PokerTable seated : GameAudio.INSTANCE.getTournamentManager().getPlayers()) {
            sum += seated.getPlayer().balance;
        }
        return sum;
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

    /**
     * A server popup, which the menu sends on to its table (a title and a text, no buttons), shows
     * as the indication banner on the table's screen stage, at a table opened from the Omaha lobby;
     * it closes itself after its display time, and the popup queued after it (a dialog) shows then.
     * At an Ultimate table, which has no screen stage, the banners show on its top stage, one after the other.
     */
    @Test
    public void menuPopupShowsAsTheTableBannerThenTheNext() throws Exception {
        OmahaMenuActivity omaha = Robolectric.buildActivity(OmahaMenuActivity.class, new Intent(TelletiaPokerApplication.getInstance(),
                OmahaMenuActivity.class).putExtra("ScreenId", 112)).setup().get();
        StandInSession.openTable(omaha, server);
        StandInPush.push(server, "SERVER_POPUP", "Type", "1009", "Title", "Table news", "Message", "Happy hour", "Buttons.~Count", "0");
        Group stage = GameAudio.INSTANCE.getStage(StageId.SCREEN_STAGE).getRoot();
        waitFor("the banner shows", () -> shows(stage, "Table news") && shows(stage, "Happy hour"));
        StandInPush.push(server, "GAME_POPUP", "GameStyle", "0", "GameType", "1", "GamePase", "0", "Buttons.~Count", "0", "Type", "1000",
                "Title", "News", "Message", "Second news");
        waitFor(() -> BaseApplication.getInstance().getNetwork().getCache().get(MessageCode.GAME_POPUP) != null);
        assertTrue(shows(stage, "Table news"));
        assertNull("the next waits", StandInSession.shown("Second news", TextView.class));
        waitFor("the banner closes itself", 20, () -> !shows(stage, "Table news"));
        waitFor("the next shows", () -> StandInSession.shown("Second news", TextView.class) != null);

        omaha.onBackPressed();
        waitFor(() -> server.getReceivedCommands().contains("LeaveTable"));
        omaha.getStateManager().seat(FindSeatRequest.build(1, GameStyle.ULTIMATE, GameType.SINGLE_PLAYER, GamePace.NORMAL), null);
        waitFor(() -> omaha.getGameGdxFragment().getGame().getScreen() instanceof UltimateTableScreen);
        Group top = GameAudio.INSTANCE.getStage(StageId.ULTIMATE_BARS_STAGE).getRoot();
        for (String news : new String[] { "Ultimate news", "Later news" }) {
            StandInPush.push(server, "SERVER_POPUP", "Type", "1009", "Title", news, "Message", "At the table", "Buttons.~Count", "0");
        }
        waitFor("the banner shows", () -> shows(top, "Ultimate news"));
        assertFalse("the next waits", shows(top, "Later news"));
        waitFor("the banner closes itself and the next shows", 20, () -> !shows(top, "Ultimate news") && shows(top, "Later news"));
    }

    private static String me() {
        return BaseApplication.getInstance().getStringTable().getUserId();
    }
}
