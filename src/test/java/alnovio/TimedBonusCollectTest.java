/*
 * Runs the menu's timed bonus against a local game server that each test starts fresh and stops
 * afterwards. The first test sets the bonus delay before logging in and again before the tap, then
 * reads the outcome from the bottom bar's text views, the account balance and the alarm the tap
 * schedules. The second test calls TimedBonusManager.claimBonus directly and varies only the saved
 * MenuTimedBonusId. The private text helper reads the bottom bar text views and returns null until
 * they exist, so the polls keep waiting instead of failing.
 */
package alnovio;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.gcm.GCMIntentService;
import com.telletia.infra.ui.components.EnhancedTextView;
import com.telletia.standin.GameServerStandIn;
import com.telletia.standin.StandInPush;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The menu timed bonus, from the steps and bonus the login brings: the menu's bottom bar collects
 * a ready bonus (CollectTimedBonus, the balance grows) and shows the collected step; a tap on it
 * flies the coins and asks for the next step (GetTimedBonus), which counts down with its ready
 * notice scheduled for GCMIntentService. Without the menu's bonus id nothing is collected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TimedBonusCollectTest {

    /**
     * Created in start and handed back to StandInSession.stop in stop, so each test talks to its
     * own server and can read the commands that server received.
     */
    private GameServerStandIn server;

    @Before
    public void start() throws Exception {
        // Runs before the server starts and before any login, so nothing saved by an earlier test
        // is in place when this test logs in.
        FreshProcess.reset();
        server = StandInSession.start();
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void menuCollectsTheReadyBonusAndATapStartsTheNextStep() throws Exception {
        // A delay of 0 means the login brings a bonus that is already ready, which the menu then
        // collects on its own.
        logIn(0);
        // Set after the login and before the tap, so only the next step, the one GetTimedBonus
        // asks for, waits 3600 seconds and shows a countdown.
        StandInPush.setTimedBonusDelay(server, 3600);
        ChannelMenuActivity menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 15)).setup().get();
        ViewGroup texts = (ViewGroup) menu.findViewById(R.id.bottomBarConsecutiveTextLayout);
        View bonus = menu.findViewById(R.id.bottomBarConsecutiveBonusBG);
        StringTable state = BaseApplication.getInstance().getStringTable();
        // 11000 is the starting 10000 plus the collected 1,000 shown below.
        waitFor(() -> state.getBalance() == 11000L);
        assertTrue(server.getReceivedCommands().contains("CollectTimedBonus"));
        waitFor(() -> "Collect 1,000".equals(text(texts, 0)) && bonus.isClickable());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.consecutiveBonusLayout).getVisibility());

        StandInPush.setTimedBonusNoticeTitle(server, "Your chips are ready");
        long now = SystemClock.uptimeMillis();
        // Sends the tap as a down and an up touch event at the point (1, 1), 50 ms apart, through
        // dispatchTouchEvent.
        bonus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bonus.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> server.getReceivedCommands().contains("GetTimedBonus"));
        waitFor(() -> "2,000".equals(text(texts, 0)));
        assertFalse("the next step counts down", bonus.isClickable());
        // The balance is still 11000, so the tap only starts the next step and credits nothing a
        // second time.
        assertEquals(11000L, state.getBalance());
        AlarmManager alarms = (AlarmManager) menu.getSystemService(Context.ALARM_SERVICE);
        // Gets the PendingIntent of the next scheduled alarm, then reads the Intent that
        // PendingIntent was built from.
        Intent notice = Shadows.shadowOf(Shadows.shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("the ready notice is scheduled", GCMIntentService.class.getName(), notice.getComponent().getClassName());
        // The title set before the tap has to appear unchanged in the alarm's config extra.
        assertTrue("a title with no placeholder stays", notice.getStringExtra(GCMIntentService.EXTRA_CONFIG).contains("Your chips are ready"));
    }

    @Test
    public void claimCollectsOnlyWithTheMenuBonusId() throws Exception {
        logIn(0);
        // The id is removed from both BaseApplication and PreferenceStore, so claimBonus finds it
        // in neither.
        BaseApplication.removeValue("MenuTimedBonusId");
        PreferenceStore.INSTANCE.remove("MenuTimedBonusId");
        TimedBonusManager.claimBonus();
        // An absent command cannot be polled for, so the test waits a fixed 300 ms before checking
        // that nothing was sent.
        Thread.sleep(300);
        assertFalse("no menu bonus id: nothing collected", server.getReceivedCommands().contains("CollectTimedBonus"));

        BaseApplication.saveSetting("MenuTimedBonusId", 5);
        TimedBonusManager.claimBonus();
        StringTable state = BaseApplication.getInstance().getStringTable();
        waitFor(() -> state.getBalance() == 11000L);
        assertTrue(server.getReceivedCommands().contains("CollectTimedBonus"));
    }

    /**
     * The delay has to be set before loginAsGuest, because the login is what brings the bonus.
     */
    private void logIn(long bonusDelaySeconds) throws Exception {
        StandInPush.setTimedBonusDelay(server, bonusDelaySeconds);
        StandInSession.loginAsGuest();
    }

    /**
     * Returns null while the layout has too few children; the callers compare with the constant
     * first, so a null simply means "not yet".
     */
    private static String text(ViewGroup texts, int index) {
        return texts.getChildCount() > index ? ((EnhancedTextView) texts.getChildAt(index)).textView.getText().toString() : null;
    }
}
