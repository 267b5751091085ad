package alnovio;

import static alnovio.StandInSession.bar;
import static alnovio.StandInSession.tap;
import static alnovio.StandInSession.waitFor;
import static alnovio.StandInSession.waitForMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Ultimate Hold'em against the dealer: a seat request for a single-player Ultimate table
 * opens the Ultimate screen in the menu activity's game view, and the bottom bar's buttons play a
 * hand against the game-server stand-in as ULTIMATE_GAME_BUTTONS switch its modes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class UltimateTableTest {

    private GameServerStandIn server;
    private ChannelMenuActivity activity;

    @Before
    public void loginAndOpenTheTable() throws Exception {
        server = StandInSession.start();
        StandInSession.loginAsGuest();
        activity = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(TelletiaPokerApplication.getInstance(), ChannelMenuActivity.class).putExtra("ScreenId", 105))
                .setup().get();
        activity.getStateManager().seat(FindSeatRequest.build(1, GameStyle.ULTIMATE, GameType.SINGLE_PLAYER, GamePace.NORMAL), null);
        waitFor(() -> activity.getGameGdxFragment().getGame().getScreen() instanceof UltimateTableScreen);
        waitForMode(BottomBarMode.BET_MODE);
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    /** Open an Ultimate table, deal, play 4x the ante: the hand ends and the bar offers the next one. */
    @Test
    public void dealThenFourTimesAnteEndsTheHand() throws Exception {
        assertTrue(GameAudio.INSTANCE.getGameManager() instanceof UltimateGameManager);
        tap(DealButton.class);
        waitForMode(BottomBarMode.PRE_FLOP_MODE);
        tap(Ante4xButton.class);
        waitForMode(BottomBarMode.END_GAME_MODE);
        assertEquals(List.of("Change Bet", "New Hand"), labels());
        assertFalse(server.getReceivedCommands().contains("BuyIn"));
        waitFor(UltimateTableTest::balanceSettled);
    }

    /**
     * A hand on the table's actors: the deal shows the player's cards, the dealer's face down and
     * the ante and blind on their spots; the check shows the flop; 2x ends the hand with the
     * dealer's cards, the board and the result, the bets staying on their spots, and New Hand
     * clears the last hand.
     */
    @Test
    public void aHandShowsItsCardsBetsAndResult() throws Exception {
        tap(DealButton.class);
        waitForMode(BottomBarMode.PRE_FLOP_MODE);
        waitFor(() -> shown().size() == 4);
        assertEquals(List.of("face face", "back back", "Ante 20", "Blind 20"), shown());
        tap(SmallCheckButton.class);
        waitForMode(BottomBarMode.CHECK_2X_MODE);
        waitFor(() -> shown().contains("face face face"));
        tap(RaiseBetButton.class);
        waitForMode(BottomBarMode.END_GAME_MODE);
        waitFor(UltimateTableTest::balanceSettled);
        assertEquals(List.of("face face", "face face face face face", "face face", "Ante 20", "Blind 20", "Play 40",
                "You lost 80: One Pair against the dealer's One Pair"), shown());
        tap(NewHandButton.class);
        waitForMode(BottomBarMode.PRE_FLOP_MODE);
        waitFor(() -> shown().size() == 4);
        assertEquals(List.of("face face", "back back", "Ante 20", "Blind 20"), shown());
    }

    /** Check before and after the flop, then fold: ante and blind are lost; New Hand deals, raise 2x ends it. */
    /** Back at the Ultimate table leaves it (LeaveTable) and hides the game view; the menu stays. */
    @Test
    public void backLeavesTheTable() throws Exception {
        activity.onBackPressed();
        waitFor(() -> server.getReceivedCommands().contains("LeaveTable"));
        waitFor(() -> activity.getGameGdxFragment().getView().getVisibility() != android.view.View.VISIBLE);
        assertEquals(105, activity.getCurrentScreenId());
    }

    @Test
    public void checkToTheRiverThenFoldLosesTheAnteAndBlind() throws Exception {
        tap(DealButton.class);
        waitForMode(BottomBarMode.PRE_FLOP_MODE);
        tap(SmallCheckButton.class);
        waitForMode(BottomBarMode.CHECK_2X_MODE);
        tap(CheckButton.class);
        waitForMode(BottomBarMode.CHECK_1X_MODE);
        tap(FoldButton.class);
        waitForMode(BottomBarMode.END_GAME_MODE);
        waitFor(() -> balance() == 10000 - 2 * 20);
        tap(NewHandButton.class);
        waitForMode(BottomBarMode.PRE_FLOP_MODE);
        waitFor(() -> balance() == 10000 - 4 * 20);
        tap(SmallCheckButton.class);
        waitForMode(BottomBarMode.CHECK_2X_MODE);
        tap(RaiseBetButton.class);
        waitForMode(BottomBarMode.END_GAME_MODE);
    }

    /**
     * After a 3x (pot size) hand, Change Bet opens the bet controls at 0.3 of the balance and Clear
     * puts the deal back to the ante; that hand is checked to the river and called.
     */
    @Test
    public void changeBetAndClearChooseTheNextDeal() throws Exception {
        tap(DealButton.class);
        waitForMode(BottomBarMode.PRE_FLOP_MODE);
        tap(PotSizeButton.class);
        waitForMode(BottomBarMode.END_GAME_MODE);
        waitFor(UltimateTableTest::balanceSettled);
        UltimateTableScreen screen = (UltimateTableScreen) GameAudio.INSTANCE.getScreen();
        long balance = balance();
        tap(ChangeBetButton.class);
        assertTrue(screen.isBetPanelVisible());
        assertEquals(BottomBarMode.BET_MODE, bar().getMode());
        assertEquals((long) (balance * 0.3f), screen.getBetAmount());
        tap(ClearButton.class);
        assertEquals(20, screen.getBetAmount());
        tap(DealButton.class);
        waitFor(() -> balance() == balance - 2 * 20);
        waitForMode(BottomBarMode.PRE_FLOP_MODE);
        tap(SmallCheckButton.class);
        waitForMode(BottomBarMode.CHECK_2X_MODE);
        tap(CheckButton.class);
        waitForMode(BottomBarMode.CHECK_1X_MODE);
        tap(CallButton.class);
        waitForMode(BottomBarMode.END_GAME_MODE);
    }

    /** A deal of 0.3 of the balance (Change Bet) leaves too little for 4x: the error popup refuses it, the bar stays. */
    @Test
    public void aPlayBetTheBalanceCannotCoverIsRefused() throws Exception {
        tap(DealButton.class);
        waitForMode(BottomBarMode.PRE_FLOP_MODE);
        tap(Ante4xButton.class);
        waitForMode(BottomBarMode.END_GAME_MODE);
        tap(ChangeBetButton.class);
        tap(DealButton.class);
        waitForMode(BottomBarMode.PRE_FLOP_MODE);
        tap(Ante4xButton.class);
        waitFor(() -> StandInSession.shown("Your balance does not cover the bet.", android.widget.TextView.class) != null);
        waitForMode(BottomBarMode.PRE_FLOP_MODE);
    }

    private static long balance() {
        return BaseApplication.getInstance().getStringTable().getBalance();
    }

    /** The account balance is the one the hand ended with (the player's ULTIMATE_PLAYER state). */
    private static boolean balanceSettled() {
        UltimatePlayer player = GameAudio.INSTANCE.getUltimateGameManager().getPlayer();
        return player != null && player.balance != 10000 && balance() == player.balance;
    }

    private static List<String> labels() {
        List<String> labels = new ArrayList<String>();
        for (Actor child : bar().getChildren()) {
            labels.add(((ActionButton) child).getLabel());
        }
        return labels;
    }

    /** The hand shown on the Ultimate stages: each row of cards ("face" or "back" a card), then each text. */
    private static List<String> shown() {
        List<String> shown = new ArrayList<String>();
        for (StageId stage : new StageId[] {StageId.ULTIMATE_CARDS_STAGE, StageId.ULTIMATE_TABLE_STAGE}) {
            for (Actor actor : GameAudio.INSTANCE.getStage(stage).getActors()) {
                if (actor instanceof CardsView) {
                    StringBuilder row = new StringBuilder();
                    for (Actor card : ((CardsView) actor).getChildren()) {
                        row.append(((Card) card).isFaceUp() ? " face" : " back");
                    }
                    shown.add(row.toString().trim());
                } else if (actor instanceof Label) {
                    shown.add(((Label) actor).getText().toString());
                }
            }
        }
        return shown;
    }
}
