package com.telletia.holdem.activities;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alnovio.StandInSession;
import android.content.Intent;
import android.view.ViewGroup;
import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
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
import alnovio.FreshProcess;
import alnovio.ShootoutTourDialog;

/** The menu's free-gold button opens the tournament types (101) in the Hold'em menu; the shoot-out type shows its rounds dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HoldemTourTypesTest {

    private GameServerStandIn server;

    @Before
    public void login() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
        // The login happens outside the UI, so the menu can be opened straight on screen 15
        // without the welcome screen.
        StandInSession.loginAsGuest();
    }

    @After
    public void stop() throws Exception {
        StandInSession.stop(server);
    }

    @Test
    public void shootoutTypeFromTheMenuShowsTheRoundsDialogWhosePrizeSeats() throws Exception {
        ChannelMenuActivity menu = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(TelletiaPokerApplication.getInstance(), ChannelMenuActivity.class).putExtra("ScreenId", 15)).setup().get();
        // Lets pending work on the newly built menu run before the button is clicked.
        StandInSession.idle(100);
        menu.findViewById(R.id.bottomBarfreeGolddBtn).performClick();
        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(HoldemMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("ScreenId", 0));

        HoldemMenuActivity holdem = Robolectric.buildActivity(HoldemMenuActivity.class, next).setup().get();
        ViewGroup tiles = holdem.findViewById(R.id.imageLayoutScroll);
        // The tiles are added after setup, so all four are awaited before one is clicked.
        waitFor(() -> tiles.getChildCount() == 4);
        tiles.getChildAt(1).performClick(); // the shoot-out tile
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShootoutTourDialog);
        ShootoutTourDialog dialog = (ShootoutTourDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.shootout_tour_element_box1).findViewById(R.id.ButtonWithTextAndImage).performClick();
        waitFor(() -> server.getReceivedCommands().contains("FindASeat"));
        assertFalse("the dialog closes once the seat is asked for", dialog.isShowing());
    }
}
