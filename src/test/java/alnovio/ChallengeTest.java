package alnovio;

import static alnovio.StandInSession.idle;
import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The timed challenge at the table: CHALLENGE shows the challenge bar (ChallengeView,
 * ChallengeBar); when its time is up the extra-time offer buys extra time or gives up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChallengeTest {

    private GameServerStandIn server;
    private ChannelMenuActivity activity;

    @Before
    public void openTable() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
        StandInSession.loginAsGuest();
        activity = StandInSession.openCashLobby(server);
        StandInSession.openTable(activity, server);
        idle(300);
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    /** CHALLENGE at the table shows the challenge bar with its data and runs the countdown. */
    @Test
    public void challengeShowsTheChallengeBar() throws Exception {
        pushChallenge(0, 1);
        TableSeatsController table = (TableSeatsController) GameAudio.INSTANCE.getTournamentManager();
        waitFor(table::hasInfoPanel);
        assertEquals(7, table.getInfoPanelData().id);
        assertEquals(5, table.getInfoPanelData().targetValue);
        waitFor(() -> bar().getTimerRemaining() > 0);
    }

    /** Back while the bar is hidden on the player's turn only brings it back, at the table. */
    @Test
    public void backWithTheChallengeHiddenStaysAtTheTable() throws Exception {
        pushChallenge(0, 1);
        TableSeatsController table = (TableSeatsController) GameAudio.INSTANCE.getTournamentManager();
        table.setInfoPanelExpanded(true);
        activity.onBackPressed();
        idle(300);
        assertFalse(table.isInfoPanelExpanded());
        assertFalse(activity.isFinishing());
    }

    /** A challenge sent with an empty Title shows the bar as well. */
    @Test
    public void challengeWithAnEmptyTitleShowsTheBar() throws Exception {
        pushChallenge(0, 1, "");
        waitFor(() -> bar() != null && bar().getTimerRemaining() > 0);
    }

    /** Time up past the threshold: the offer's stay-in button sends BuyChallengeExtraTime. */
    @Test
    public void stayInBuysExtraTime() throws Exception {
        pushChallenge(70, 4);
        waitFor(() -> bar() != null && bar().positiveButton != null);
        tap(bar().positiveButton);
        waitFor(() -> server.getReceivedCommands().contains("BuyChallengeExtraTime"));
        assertFalse(server.getReceivedCommands().contains("DismissChallenge"));
    }

    /** Time up past the threshold: the offer's give-up button sends DismissChallenge. */
    @Test
    public void giveUpDismissesTheChallenge() throws Exception {
        pushChallenge(70, 4);
        waitFor(() -> bar() != null && bar().negativeButton != null);
        tap(bar().negativeButton);
        waitFor(() -> server.getReceivedCommands().contains("DismissChallenge"));
        assertFalse(server.getReceivedCommands().contains("BuyChallengeExtraTime"));
    }

    /** A new extra-time length sent during the offer restarts its countdown with that length. */
    @Test
    public void newExtraTimeRestartsTheOfferCountdown() throws Exception {
        pushChallenge(70, 4);
        waitFor(() -> bar() != null && bar().positiveButton != null);
        pushChallenge(70, 4, "Win 5 hands", 90);
        waitFor(() -> bar().getTimerRemaining() > 30000);
    }

    /** Rule: time up below the progress threshold offers nothing and gives up at once. */
    @Test
    public void timeUpBelowTheThresholdGivesUp() throws Exception {
        pushChallenge(120, 1);
        waitFor(() -> server.getReceivedCommands().contains("DismissChallenge"));
        assertNull(bar().positiveButton);
    }

    /** Rule: with the extra time over too when the bar comes, nothing is offered either. */
    @Test
    public void timeUpWithTheExtraTimeOverGivesUp() throws Exception {
        pushChallenge(120, 4);
        waitFor(() -> server.getReceivedCommands().contains("DismissChallenge"));
        assertNull(bar().positiveButton);
    }

    /** Pushes a 60 s challenge (id 7, target 5) started secondsAgo, with 30 s of extra time at half the target. */
    private void pushChallenge(int secondsAgo, int progress) throws Exception {
        pushChallenge(secondsAgo, progress, "Win 5 hands");
    }

    private void pushChallenge(int secondsAgo, int progress, String title) throws Exception {
        pushChallenge(secondsAgo, progress, title, 30);
    }

    private void pushChallenge(int secondsAgo, int progress, String title, int extraSeconds) throws Exception {
        long start = System.currentTimeMillis() - secondsAgo * 1000L
                - BaseApplication.getInstance().getTimeManager().getServerTimeOffset();
        StandInPush.push(server, "CHALLENGE", "GameStyle", "0", "GameType", "1", "GamePase", "0",
                "GameChallenge.Id", "7", "GameChallenge.Title", title, "GameChallenge.StartTime", String.valueOf(start),
                "GameChallenge.Duration", "60", "GameChallenge.TargetValue", "5", "GameChallenge.Progress", String.valueOf(progress),
                "GameChallenge.BonusAmount", "1000", "GameChallenge.ExtraTimeDuration", String.valueOf(extraSeconds),
                "GameChallenge.ExtraTimeThreshold", "0.5", "GameChallenge.ExtraTimeTitle", "More time?");
        waitFor(((TableSeatsController) GameAudio.INSTANCE.getTournamentManager())::hasInfoPanel);
    }

    private static ChallengeBar bar() throws Exception {
        Field panel = TableSeatsController.class.getDeclaredField("infoPanel");
        panel.setAccessible(true);
        ChallengeView view = (ChallengeView) panel.get(GameAudio.INSTANCE.getTournamentManager());
        return view == null ? null : view.topBar;
    }

    /** A touch down and up at the actor's centre, as the stage delivers a tap. */
    private static void tap(Actor actor) throws Exception {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
        idle(1500);
    }
}
