/*
 * Opens the tournament screens of the Hold'em and Omaha menu activities after the guest login that
 * runs before each test. Each test builds its activity through open, with a screen id and optional
 * extras such as TourTypeId. It then waits for the commands the server received and for the
 * dialogs, list rows, fragments or started intents that follow. Clicks go to the views directly,
 * or to list rows built from the adapter. Seat, stack and hand checks read the tournament manager,
 * and fee checks read the game state balance.
 */
package alnovio;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Tournament types (101, Omaha 113), sit & go list (102), shoot-out lobby (103) and dialog, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TournamentLobbyTest {

    /**
     * Set in login and stopped in stop; every assertion on sent commands reads this server.
     */
    private GameServerStandIn server;

    @Before
    public void login() throws Exception {
        // The reset comes first, then the server, then the guest login, so every screen opens on a
        // logged-in session.
        FreshProcess.reset();
        server = StandInSession.start();
        StandInSession.loginAsGuest();
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void tourTypeTilesAskForTheTablesOfThePickedType() throws Exception {
        // Screen 101 needs no extras; the tour types are asked for once the activity opens.
        DPBaseMenuActivity activity = open(HoldemMenuActivity.class, 101, null);
        waitFor(() -> server.getReceivedCommands().contains("ListTourTypes"));
        ViewGroup tiles = activity.findViewById(R.id.imageLayoutScroll);
        // The tiles are added only after the server answers, so the test waits for all four before
        // clicking one.
        waitFor(() -> tiles.getChildCount() == 4);
        tiles.getChildAt(0).performClick();
        waitFor(() -> server.getReceivedCommands().contains("ListTourTables"));
        waitFor("the sit & go tables open in the tour slider", () -> ShadowDialog.getLatestDialog() instanceof BuyInSliderDialog);
    }

    /** A sit & go row seats the player at once, no buy-in: the row's entry and house fee (100 + 10) paid, the tournament stack at the seat. */
    @Test
    public void sitAndGoRowSeatsThePlayerWithTheTournamentStack() throws Exception {
        Bundle extras = new Bundle();
        // Screen 102 lists the tables of the type in TourTypeId, here the sit & go type.
        extras.putInt("TourTypeId", TournamentTypes.sitNGoType);
        DPBaseMenuActivity activity = open(HoldemMenuActivity.class, 102, extras);
        waitFor(() -> server.getReceivedCommands().contains("ListTourTables"));
        ListView list = activity.findViewById(R.id.tourTablesList);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // getView with a null convertView builds a new row for position 0 rather than the one on
        // screen, and clicks go to that row's buttons.
        View row = list.getAdapter().getView(0, null, list);
        // Read before the click, so the fee check below can compare against it: the balance minus
        // 100 entry and 10 house fee, so 110 less.
        long balance = TelletiaPokerApplication.getInstance().getGameState().getBalance();
        row.findViewById(R.id.CostBtn).performClick();
        waitFor(() -> server.getReceivedCommands().contains("FindASeat"));
        String me = BaseApplication.getInstance().getStringTable().getUserId();
        waitFor("seated with the tournament stack", () -> {
            // The tournament manager may not exist yet while seating is under way, so a null is
            // treated as "not seated" instead of failing.
            PokerTable seat = GameAudio.INSTANCE.getTournamentManager() == null ? null : GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me);
            return seat != null && seat.getPlayer().balance == 1500;
        });
        waitFor("the fees paid", () -> TelletiaPokerApplication.getInstance().getGameState().getBalance() == balance - 110);
        assertNull("no buy-in", ActivityHolder.getGameScreen().getActiveDialog());
        // Treats a first card id of zero or more as a hand that has been dealt.
        waitFor("the first hand is dealt to him", () -> GameAudio.INSTANCE.getTournamentManager().getSeatByPlayer(me).getHand().cards[0].getCardId() >= 0);
    }

    @Test
    public void shootoutLobbyBoxPlaysItsTournament() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("TourTypeId", TournamentTypes.shootOutType);
        DPBaseMenuActivity activity = open(HoldemMenuActivity.class, 103, extras);
        // Screen 103 with the shoot-out type puts this fragment in CenterLayout right away, before
        // any wait.
        assertTrue(center(activity) instanceof ShootoutLobbyFragment);
        waitFor(() -> activity.findViewById(R.id.Box1).getVisibility() == View.VISIBLE);
        // Box3 holds the closed tournament, so its OutterLayout is expected to be GONE while Box1
        // is showing.
        assertEquals("the closed tournament has no play button", View.GONE,
                activity.findViewById(R.id.Box3).findViewById(R.id.OutterLayout).getVisibility());
        activity.findViewById(R.id.Box1).findViewById(R.id.PlayTourBtn).performClick();
        waitFor(() -> server.getReceivedCommands().contains("FindASeat"));
    }

    @Test
    public void omahaTourTypeOpensItsTournamentList() throws Exception {
        DPBaseMenuActivity omaha = open(OmahaMenuActivity.class, 113, null);
        ViewGroup tiles = omaha.findViewById(R.id.imageLayoutScroll);
        waitFor(() -> tiles.getChildCount() == 4);
        tiles.getChildAt(0).performClick(); // the sit & go tile
        // The lambda cannot assign a local variable, so a one-slot array holds the first non-null
        // intent that getNextStartedActivity returns.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(omaha).getNextStartedActivity()) != null);
        assertEquals(HoldemMenuActivity.class.getName(), next[0].getComponent().getClassName());
        // The Omaha tile does not show the tables itself; it starts the Hold'em menu activity on
        // screen 102 with the sit & go type.
        assertEquals(102, next[0].getIntExtra("ScreenId", 0));
        assertEquals(TournamentTypes.sitNGoType, next[0].getIntExtra("TourTypeId", 0));
    }

    /**
     * Shared with other tests in the package. The extras are added after ScreenId, so a ScreenId
     * in the bundle would replace it. setup takes the activity through create, start and resume,
     * and the 100 ms idle lets the work it posts run before the caller looks at views.
     */
    static DPBaseMenuActivity open(Class<? extends DPBaseMenuActivity> type, int screenId, Bundle extras) throws Exception {
        Intent intent = new Intent(TelletiaPokerApplication.getInstance(), type).putExtra("ScreenId", screenId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        DPBaseMenuActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        StandInSession.idle(100);
        return activity;
    }

    /**
     * Returns null when no fragment sits in CenterLayout.
     */
    static Fragment center(DPBaseMenuActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.CenterLayout);
    }
}
