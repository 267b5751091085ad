package alnovio;

import static alnovio.StandInSession.actor;
import static alnovio.StandInSession.idle;
import static alnovio.StandInSession.shows;
import static alnovio.StandInSession.tap;
import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.activities.HoldemMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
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
 * The table's social and popup jobs once seated, against the game-server stand-in under the
 * renderer stand-in: a player's profile, a gift, chat bubbles, the tournament result and rejoin, the
 * in-table popups, and the header bar's buy chips and sound buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TableSocialTest {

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

    /**
     * Profile: a tap on an opponent's seat opens PlayerInfoDialog, which asks for the player's info;
     * PLAYER_INFO fills the dialog (and that seat) and gives the relation: a stranger gets the add
     * buddy button alone, a buddy (the online buddy, at this table) delete, message and gift, each
     * as wide as its image.
     */
    @Test
    public void tapOnASeatOpensThePlayersProfile() throws Exception {
        sitAndFindOpponent();
        Dialog stranger = openProfile(GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer("9002"));
        assertEquals(translate("ADD_BUDDY"), buttonText(stranger, R.id.firstButton));
        assertEquals(View.GONE, stranger.findViewById(R.id.secondButton).getVisibility());
        assertEquals(View.GONE, stranger.findViewById(R.id.thirdButton).getVisibility());
        stranger.dismiss();
        Dialog buddy = openProfile(GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer("2001"));
        assertEquals(translate("BUTTON_DELETE_FRIEND"), buttonText(buddy, R.id.firstButton));
        assertEquals(translate("BUTTON_MESSAGE"), buttonText(buddy, R.id.secondButton));
        assertEquals(translate("BUTTON_GIFT"), buttonText(buddy, R.id.thirdButton));
        assertTrue(buddy.findViewById(R.id.firstButton).getLayoutParams().width > 0);
    }

    /** Taps the seat and waits for its profile, filled by PLAYER_INFO. */
    private static Dialog openProfile(PokerTable seat) throws Exception {
        tap(seat.getActor());
        waitFor("the profile opens", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.PlayerName) != null);
        Dialog profile = ShadowDialog.getLatestDialog();
        waitFor("PLAYER_INFO fills it", () -> ("Player " + seat.getPlayerId()).equals(text(profile, R.id.PlayerName)));
        assertEquals(seat.getPlayerId(), seat.getPlayerInfo().uid);
        return profile;
    }

    /**
     * Profile rules: on the user's own seat a tap while the action panel shows only hides the panel;
     * the next tap opens the profile as Me, with no buddy buttons.
     */
    @Test
    public void ownSeatTapHidesTheActionsThenOpensTheProfileWithoutBuddyButtons() throws Exception {
        sitAndFindOpponent();
        PokerTable mine = GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(BaseApplication.getInstance().getStringTable().getUserId());
        waitFor("the user's turn shows the actions", () -> mine.getActionPanel().isShowing());
        tap(mine.getActor());
        assertFalse(mine.getActionPanel().isShowing());
        assertNull("no profile yet", ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.PlayerName));
        tap(mine.getActor());
        waitFor("the profile opens", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.firstButton) != null);
        Dialog profile = ShadowDialog.getLatestDialog();
        for (int id : new int[] { R.id.firstButton, R.id.secondButton, R.id.thirdButton }) {
            assertTrue(profile.findViewById(id).getVisibility() != View.VISIBLE);
        }
    }

    /** Buy chips: the table's header bar has a buy button that opens the coins payment screen (3). */
    @Test
    public void buyChipsOnTheHeaderBarOpensThePaymentScreen() throws Exception {
        StandInSession.openTable(activity, server);
        tap(headerButton(BuyChipsButton.class));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen is started", started);
        assertEquals(3, started.getIntExtra("ScreenId", 0));
        assertEquals(5, started.getIntExtra(BasePaymentsActivity.getPaymentCurrencyKey(), 0));
    }

    /** Sound: the header bar's sound button turns the sound off, and on again. */
    @Test
    public void soundButtonTogglesTheSound() throws Exception {
        StandInSession.openTable(activity, server);
        SoundButton sound = headerButton(SoundButton.class);
        boolean before = SoundSettings.INSTANCE.isSoundOn();
        tap(sound);
        waitFor("the sound is switched", () -> SoundSettings.INSTANCE.isSoundOn() != before);
        tap(sound);
        waitFor("and back", () -> SoundSettings.INSTANCE.isSoundOn() == before);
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
        StandInSession.openTable(activity, server);
        StandInPush.push(server, "TOUR_POPUP", "GameStyle", "0", "GameType", "2", "GamePase", "0", "Buttons.~Count", "0", "Type", "3000", "Title", "Tournament over", "Message", "You finished 2nd",
                "IsTourOver", "true", "Position", "2", "EntryFee", "1000");
        // the table's buy-in dialog may come up after it
        waitFor("the result is shown", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof DefaultPopupDialog && d.isShowing()));
        TelletiaPokerApplication.getInstance().getPlayer().rejoinTour();
        waitFor(() -> server.getReceivedCommands().contains("ReJoinTour"));
    }

    /**
     * A game popup (1000) while no table is open shows in the menu; once it is closed, the next one
     * shows at the table (the closed popup no longer holds the popup queue).
     */
    @Test
    public void gamePopupShowsInTheMenuThenTheNextAtTheTable() throws Exception {
        StandInPush.push(server, "GAME_POPUP", "GameStyle", "0", "GameType", "1", "GamePase", "0", "Buttons.~Count", "0", "Type", "1000",
                "Title", "News", "Message", "First news");
        waitFor("shown in the menu", () -> StandInSession.shown("First news", TextView.class) != null);
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        StandInSession.openTable(activity, server);
        StandInPush.push(server, "GAME_POPUP", "GameStyle", "0", "GameType", "1", "GamePase", "0", "Buttons.~Count", "0", "Type", "1000",
                "Title", "News", "Message", "Second news");
        waitFor("the next shows at the table", () -> StandInSession.shown("Second news", TextView.class) != null);
    }

    /** In-table popups: type 1002 is held until dismissPendingPopup; other types show on the game screen. */
    @Test
    public void gamePopupsAreHeldOrShown() throws Exception {
        StandInSession.openTable(activity, server);
        GameProtocolManager protocol = GameAudio.INSTANCE.getHoldemGameManager();
        StandInPush.push(server, "GAME_POPUP", "GameStyle", "0", "GameType", "1", "GamePase", "0", "Buttons.~Count", "0", "Type", "1002", "Title", "Level up", "Message", "Level 2");
        waitFor("1002 is held", protocol::dismissPendingPopup);
        assertFalse("shown once", protocol.dismissPendingPopup());
    }

    /**
     * Level-up: at a table opened from the Hold'em lobby, a status popup (2006) shows the
     * congratulations banner (at its own size, centred across the top) with the status badge on the
     * table's screen stage; a second one waits until the first closes itself, and a dialog popup
     * before them does not hold the table's queue.
     */
    @Test
    public void statusPopupShowsCongratulationsThenTheNext() throws Exception {
        StandInSession.openTable(Robolectric.buildActivity(HoldemMenuActivity.class, new Intent(TelletiaPokerApplication.getInstance(),
                HoldemMenuActivity.class).putExtra("ScreenId", 105)).setup().get(), server);
        // a popup in a dialog first: the host's queue takes it and the table's goes on
        StandInPush.push(server, "GAME_POPUP", "GameStyle", "0", "GameType", "1", "GamePase", "0", "Buttons.~Count", "0", "Type", "1001",
                "Title", "News", "Message", "Hello");
        for (String level : new String[] { "Level 5", "Level 6" }) {
            StandInPush.push(server, "GAME_POPUP", "GameStyle", "0", "GameType", "1", "GamePase", "0", "Buttons.~Count", "0", "Type", "2006",
                    "Title", level, "Subtitle", "and won", "Message", "500", "ExtraData.StatusId", "5", "ExtraData.DisplayTime", "1000");
        }
        Group stage = GameAudio.INSTANCE.getStage(StageId.SCREEN_STAGE).getRoot();
        waitFor("the first badge shows", () -> shows(stage, "Level 5"));
        // the banner keeps its own size, centred across the table near its top
        Group popup = actor(stage, CongratulationsPopup.class, null);
        SkinImage banner = (SkinImage) popup.getChildren().first();
        Vector2 low = banner.localToStageCoordinates(new Vector2(0, 0));
        Vector2 high = banner.localToStageCoordinates(new Vector2(banner.getWidth(), banner.getHeight()));
        assertEquals("the banner's own width", banner.getPrefWidth(), high.x - low.x, 1);
        assertEquals("centred across", stage.getStage().getWidth() / 2, (low.x + high.x) / 2, 1);
        assertTrue("near the top", high.y > stage.getStage().getHeight() * 0.8f && high.y <= stage.getStage().getHeight());
        assertFalse("the second waits", shows(stage, "Level 6"));
        waitFor("the next shows once the first closed", () -> shows(stage, "Level 6") && !shows(stage, "Level 5"));
    }

    private PokerTable sitAndFindOpponent() throws Exception {
        StandInSession.openTable(activity, server);
        StandInSession.buyIn(server);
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

    private <T extends Actor> T headerButton(Class<T> type) throws Exception {
        waitFor("the header bar is built", () -> GameAudio.INSTANCE.getScreen().getHeaderBar() != null);
        for (Actor a : ((Group) GameAudio.INSTANCE.getScreen().getHeaderBar()).getChildren()) {
            if (type.isInstance(a)) {
                T button = type.cast(a);
                waitFor("the button is placed", () -> button.getX() > 0);
                return button;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the header bar");
    }

    private static String text(Dialog dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    private static String buttonText(Dialog dialog, int slot) {
        View button = dialog.findViewById(slot);
        assertEquals(View.VISIBLE, button.getVisibility());
        return String.valueOf(((TextView) button.findViewById(R.id.EnhancedText)).getText());
    }

    private static String translate(String key) {
        return BaseApplication.getInstance().getLocalizer().translate(key);
    }
}
