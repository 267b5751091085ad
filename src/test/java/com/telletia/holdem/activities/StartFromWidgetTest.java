package com.telletia.holdem.activities;

import static alnovio.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import alnovio.ConnectionManager;
import alnovio.DeviceUtils;
import alnovio.FreshProcess;
import alnovio.StandInSession;
import alnovio.StartupComponent;
import android.app.Application;
import android.content.Intent;
import com.telletia.standin.GameServerStandIn;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A start from the home-screen widget: its bonus is claimed (WidgetBonus) once the player is logged in, and only once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartFromWidgetTest {

    private GameServerStandIn server;

    @Before
    public void startServer() throws Exception {
        FreshProcess.reset();
        server = StandInSession.start();
    }

    @After
    public void stop() throws Exception {
        StartupComponent.getInstance().getValue("bonus"); // an unclaimed bonus must not reach later tests
        StandInSession.stop(server);
    }

    @Test
    public void widgetBonusIsClaimedOnceThePlayerIsLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent widget = new Intent(app.getPackageName() + ".STARTED_FROM_WIDGET")
                .setClass(app, SplashLauncherActivity.class).putExtra("widgetType", "daily");
        Robolectric.buildActivity(SplashLauncherActivity.class, widget).setup();

        // the welcome screen, not logged in yet: nothing is claimed; then the guest login
        ActivityController<ChannelMenuActivity> controller = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(app, ChannelMenuActivity.class).putExtra("ScreenId", 8)).setup();
        ChannelMenuActivity menu = controller.get();
        ConnectionManager.getInstance().connect();
        waitFor(ConnectionManager::isConnected);
        MainMenuTest.buttons(MainMenuTest.center(menu).getView()).get(0).performClick();
        waitFor(() -> menu.getCurrentScreenId() == 15);
        waitFor(DeviceUtils::isLoggedIn);
        assertFalse(server.getReceivedCommands().contains("WidgetBonus"));

        // back in the menu, logged in: the claim reaches the server
        controller.pause().resume();
        waitFor(() -> server.getReceivedCommands().contains("WidgetBonus"));

        controller.pause().resume();
        StandInSession.idle(100);
        assertEquals("claimed once", 1, Collections.frequency(server.getReceivedCommands(), "WidgetBonus"));
    }
}
