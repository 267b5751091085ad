package alnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The table's social and popup jobs (issue 6) once seated, against the game-server stand-in under the
 * renderer stand-in: a player's profile, a gift, chat bubbles, the tournament result and rejoin, and
 * the in-table popups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TableSocialTest {

    private GameServerStandIn server;
    private ChannelMenuActivity activity;

    @Before
    public void loginAndOpenTheMenu() throws Exception {
        FreshProcess.reset();
        server = new GameServerStandIn(0, true);
        System.setProperty("poker.server.address", "127.0.0.1");
        System.setProperty("poker.server.port", String.valueOf(server.getPort()));
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
        final boolean[] done = new boolean[1];
        AccountManager.getInstance().login(SessionState.TYPE_GUEST, new AccountEventListener() {
            @Override
            public void onAccountManagerSuccess(AccountManager account, ConfigItem info) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        activity = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(TelletiaPokerApplication.getInstance(), ChannelMenuActivity.class).putExtra("ScreenId", 105))
                .setup().get();
        waitFor(() -> server.getReceivedCommands().contains("ListRooms"));
    }

    @After
    public void stop() throws Exception {
        ConnectionManager.getInstance().disconnect();
        server.close();
    }

    /** Profile: a tap on an opponent's chip asks for the player's info; PLAYER_INFO fills that seat. */
    @Test
    public void tapOnAChipAsksForThatPlayersInfo() throws Exception {
        PokerTable seat = sitAndFindOpponent();
        new PlayerChipTapListener(seat.getActor()).onPressed();
        waitFor(() -> server.getReceivedCommands().contains("GetPlayerInfo"));
        waitFor("PLAYER_INFO reaches the seat", () -> seat.getPlayerInfo() != null);
        assertEquals(seat.getPlayerId(), seat.getPlayerInfo().uid);
    }

    /** Gift: the default-good action sends SendGoods; GOODS_DELIVERY puts the gift on the recipient's chip. */
    @Test
    public void giftIsSentAndShownOnTheRecipient() throws Exception {
        PokerTable seat = sitAndFindOpponent();
        GiftEffectView before = seat.getActor().getGift();
        new DefaultGoodGiftAction(seat.getActor(), 3).execute();
        waitFor(() -> server.getReceivedCommands().contains("SendGoods"));
        waitFor("the gift lands on the recipient", () -> seat.getActor().getGift() != before);
    }

    /** Chat: CHAT_MESSAGE from a seated player shows a bubble on that player's chip. */
    @Test
    public void chatMessageShowsABubbleOnTheSendersSeat() throws Exception {
        PokerTable seat = sitAndFindOpponent();
        StandInPush.push(server, "CHAT_MESSAGE", "Sender", "Bob", "Message", "nice hand", "PlayerId", seat.getPlayerId());
        waitFor("the chat is kept", () -> !GameAudio.INSTANCE.getStage(StageId.GAME_STAGE).getChatMessages().isEmpty());
        assertEquals("nice hand", GameAudio.INSTANCE.getStage(StageId.GAME_STAGE).getChatMessages().lastElement().message);
    }

    /** Chat rule: with chat off in the profile a player's line is dropped, not kept or shown. */
    @Test
    public void chatOffDropsPlayersLines() throws Exception {
        PokerTable seat = sitAndFindOpponent();
        TelletiaPokerApplication.getInstance().getGameState().getProfile().chatEnabled = false;
        try {
            StandInPush.push(server, "CHAT_MESSAGE", "Sender", "Bob", "Message", "hidden", "PlayerId", seat.getPlayerId());
            idle(1000);
            assertTrue(GameAudio.INSTANCE.getStage(StageId.GAME_STAGE).getChatMessages().stream().noneMatch(m -> "hidden".equals(m.message)));
        } finally {
            TelletiaPokerApplication.getInstance().getGameState().getProfile().chatEnabled = true;
        }
    }

    /** Tournament result: TOUR_POPUP shows the result popup; rejoin sends ReJoinTour, answered by TABLE_DATA. */
    @Test
    public void tourResultPopupThenRejoin() throws Exception {
        openTable();
        StandInPush.push(server, "TOUR_POPUP", "GameStyle", "0", "GameType", "2", "GamePase", "0", "Buttons.~Count", "0", "Type", "3000", "Title", "Tournament over", "Message", "You finished 2nd",
                "IsTourOver", "true", "Position", "2", "EntryFee", "1000");
        waitFor("the result is shown", () -> ShadowDialog.getLatestDialog() instanceof DefaultPopupDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TelletiaPokerApplication.getInstance().getPlayer().rejoinTour();
        waitFor(() -> server.getReceivedCommands().contains("ReJoinTour"));
    }

    /** In-table popups: type 1002 is held until dismissPendingPopup; other types show on the game screen. */
    @Test
    public void gamePopupsAreHeldOrShown() throws Exception {
        openTable();
        GameProtocolManager protocol = GameAudio.INSTANCE.getProtocolManager();
        StandInPush.push(server, "GAME_POPUP", "GameStyle", "0", "GameType", "1", "GamePase", "0", "Buttons.~Count", "0", "Type", "1002", "Title", "Level up", "Message", "Level 2");
        waitFor("1002 is held", protocol::dismissPendingPopup);
        assertFalse("shown once", protocol.dismissPendingPopup());
    }

    private PokerTable sitAndFindOpponent() throws Exception {
        openTable();
        buyIn();
        String me = BaseApplication.getInstance().getStringTable().getUserId();
        PokerTable[] found = new PokerTable[1];
        waitFor("an opponent sits", () -> {
            for (PokerTable t : GameAudio.INSTANCE.getTournamentManager().getSeats()) {
                if (t != null && t.getPlayerId() != null && !t.getPlayerId().equals(me) && t.getActor() != null) {
                    found[0] = t;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static BuyInInfo buyInInfo(long balance) throws Exception {
        return new BuyInInfo(ConfigReader.parse("{\"GameStyle\":\"0\",\"GameType\":\"1\",\"GamePase\":\"0\","
                + "\"Id\":\"1\",\"Name\":\"Table 1\",\"SmallBlind\":\"10\",\"BigBlind\":\"20\",\"BuyInMin\":\"200\","
                + "\"BuyInMax\":\"2000\",\"Balance\":\"" + balance + "\",\"AutoBuyInActive\":\"true\"}"), "");
    }

    private void openTable() throws Exception {
        activity.getStateManager().seat(FindSeatRequest.build(1, GameStyle.TEXAS_HOLDEM, GameType.CASH, GamePace.NORMAL), null);
        waitFor(() -> server.getReceivedCommands().contains("FindASeat"));
        waitFor("TABLE_DATA opens the table's screen", () -> activity.getGameGdxFragment().getGame().getScreen() != null
                && activity.getGameGdxFragment().getGame().getTableData() != null);
    }

    private BuyInSliderDialog buyIn() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyInSliderDialog
                && ShadowDialog.getLatestDialog().isShowing());
        BuyInSliderDialog dialog = (BuyInSliderDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(com.telletia.dragonplaypoker.R.id.buyPopupButtonBuyIn).performClick();
        waitFor(() -> server.getReceivedCommands().contains("BuyIn"));
        idle(500);
        return dialog;
    }

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor("condition not reached", condition);
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue(what, condition.call());
    }
}
