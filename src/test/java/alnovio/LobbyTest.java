package alnovio;

import static alnovio.StandInSession.idle;
import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.HoldemMenuActivity;
import com.telletia.holdem.activities.OmahaMenuActivity;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Cash lobby (105) and table list (110) inside the Hold'em menu activity, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LobbyTest {

    private GameServerStandIn server;

    @Before
    public void login() throws Exception {
        server = StandInSession.start();
        StandInSession.loginAsGuest();
        // Waits for the settings sent after login, so each test starts with them present in the
        // game state.
        waitFor(() -> TelletiaPokerApplication.getInstance().getGameState().getSettings() != null);
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void cashLobbyTileOpensTheTableListOfItsRoom() throws Exception {
        DPBaseMenuActivity activity = open(105, null);
        waitFor(() -> server.getReceivedCommands().contains("ListRooms"));
        ViewGroup tiles = activity.findViewById(R.id.imageLayoutScroll);
        waitFor(() -> tiles.getChildCount() == 4);
        // Tile 3, the fourth room, is the closed one and shows its lock background; tile 0 does
        // not.
        assertEquals("the closed room is locked", View.VISIBLE, tiles.getChildAt(3).findViewById(R.id.roomsLockBg).getVisibility());
        assertEquals(View.GONE, tiles.getChildAt(0).findViewById(R.id.roomsLockBg).getVisibility());

        tiles.getChildAt(0).performClick();
        waitFor(() -> center(activity) instanceof LobbyFragment);
        // Tile 0 is room 1: the table list fragment receives that as its CategoryId argument.
        assertEquals("the room's table list", 1, center(activity).getArguments().getInt("CategoryId"));
        waitFor(() -> server.getReceivedCommands().contains("ListTables"));
    }

    @Test
    public void tableListHidesFullTablesAndJoinsThePickedRow() throws Exception {
        android.os.Bundle extras = new android.os.Bundle();
        // CategoryId 1 is passed as the tile tap in the previous test passes it, so screen 110
        // opens that room's list directly.
        extras.putInt("CategoryId", 1);
        DPBaseMenuActivity activity = open(110, extras);
        waitFor(() -> server.getReceivedCommands().contains("ListTables"));
        ListView list = activity.findViewById(R.id.TableList);
        // More than one row is needed, so hiding the full table still leaves a row to join.
        waitFor(() -> list.getAdapter().getCount() > 1);
        int all = list.getAdapter().getCount();

        activity.findViewById(R.id.tableListHideFullLayout).performClick();
        idle(200);
        assertEquals("the full table is hidden", all - 1, list.getAdapter().getCount());

        // performItemClick needs a row view, position and id; the view is built fresh from the
        // adapter for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        waitFor(() -> server.getReceivedCommands().contains("JoinTable"));
        // The table shows by making the game fragment's view visible within the same activity.
        waitFor(() -> activity.getGameGdxFragment().getView().getVisibility() == View.VISIBLE);
    }

    /** An Omaha room's table list (111, from the Omaha cash lobby 112): a row opens that Omaha table, four hole cards dealt to the player. */
    @Test
    public void omahaRowOpensItsOmahaTableWithFourHoleCards() throws Exception {
        // Opened through TournamentLobbyTest.open, which takes the activity class, on the Omaha
        // menu at screen 112.
        DPBaseMenuActivity omaha = TournamentLobbyTest.open(OmahaMenuActivity.class, 112, null);
        ViewGroup tiles = omaha.findViewById(R.id.imageLayoutScroll);
        waitFor(() -> tiles.getChildCount() == 4);
        tiles.getChildAt(0).performClick();
        // The list view exists only after the tile tap opens the table list, so it is null-checked
        // before its adapter; the room lists three rows.
        waitFor(() -> omaha.findViewById(R.id.TableList) != null && ((ListView) omaha.findViewById(R.id.TableList)).getAdapter().getCount() == 3);
        ListView list = omaha.findViewById(R.id.TableList);
        long row = list.getAdapter().getItemId(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, row);
        waitFor(() -> omaha.getGameGdxFragment().getGame().getTableData() != null);
        // The table opened must be the picked row's: the row id as a string is the table data id.
        assertEquals(String.valueOf(row), omaha.getGameGdxFragment().getGame().getTableData().id);
        assertEquals(GameStyle.OMAHA, omaha.getGameGdxFragment().getGame().getTableData().gameStyle);
        StandInSession.buyIn(server);
        String me = BaseApplication.getInstance().getStringTable().getUserId();
        // The fourth card must carry a card id of 0 or more, not merely exist, so the cards have
        // actually been dealt to this player.
        waitFor("four hole cards show", () -> {
            PokerTable seat = GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me);
            return seat != null && seat.getHand() != null && seat.getHand().getChildren().size == 4 && seat.getHand().cards[3].getCardId() >= 0;
        });
    }

    /** The Hold'em lobby's cash icon (104), past its tutorial tap: the buy-in slider picks a table, then seats. */
    @Test
    public void cashIconOpensTheBuyInSliderWhichSeats() throws Exception {
        ViewGroup icons = open(107, null).findViewById(R.id.OverlayIcons);
        waitFor(() -> icons.getChildCount() == 4);
        // Tapped twice: the first tap goes to the tutorial, and only the second opens the slider.
        icons.getChildAt(3).performClick();
        icons.getChildAt(3).performClick();
        waitFor("the slider opens", () -> ShadowDialog.getLatestDialog() instanceof BuyInSliderDialog && ShadowDialog.getLatestDialog().isShowing());
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.buyPopupButtonBuyIn);
        buy.performClick();
        buy.performClick();
        waitFor(() -> server.getReceivedCommands().contains("FindASeat"));
    }

    /** Starts the Hold'em menu activity on a lobby screen, as the screen router does for 101-114. */
    private static DPBaseMenuActivity open(int screenId, android.os.Bundle extras) throws Exception {
        Intent intent = new Intent(TelletiaPokerApplication.getInstance(), HoldemMenuActivity.class);
        intent.putExtra("ScreenId", screenId);
        if (extras != null) {
            // Extras such as CategoryId are added to the intent beside ScreenId.
            intent.putExtras(extras);
        }
        DPBaseMenuActivity activity = Robolectric.buildActivity(HoldemMenuActivity.class, intent).setup().get();
        idle(200);
        return activity;
    }

    private static Fragment center(DPBaseMenuActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.CenterLayout);
    }
}
