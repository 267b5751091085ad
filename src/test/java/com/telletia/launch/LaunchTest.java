package com.telletia.launch;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.telletia.infra.application.BaseApplication;
import com.telletia.standin.GameServerStandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program: the game-server stand-in on a free loopback port (unless
 * -Dlaunch.server=none), the app's server setting pointed at it, then the launcher activity and
 * each activity it starts in turn; on the welcome screen it plays as a guest. A PNG of each screen
 * and dialog reached goes to
 * target/screenshots/. Run with: mvn -B test -Dtest=LaunchTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LaunchTest {

    @Test
    public void launch() throws Exception {
        GameServerStandIn server = null;
        if (!"none".equals(System.getProperty("launch.server"))) {
            server = new GameServerStandIn(0, true);
            System.setProperty("poker.server.address", "127.0.0.1");
            System.setProperty("poker.server.port", String.valueOf(server.getPort()));
            System.out.println("LAUNCH stand-in server on port " + server.getPort());
        }
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("LAUNCH application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
            long idleMs = Long.getLong("launch.idleMs", 3000L);
            for (int step = 0; intent != null && step < 6; step++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("LAUNCH activity: " + cls.getName());
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(idleMs / 10);
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs / 10));
                }
                shoot(activity.getWindow().getDecorView(), step + "-" + cls.getSimpleName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    shoot(dialog.getWindow().getDecorView(), step + "-" + cls.getSimpleName() + "-dialog");
                }
                intent = Shadows.shadowOf(app).getNextStartedActivity();
                View guest = find(activity.getWindow().getDecorView(),
                        BaseApplication.getInstance().getStringTable().get("PLAY_AS_GUEST"));
                if (intent == null && guest != null) {
                    // the welcome screen: play as a guest, as a user would, and show the main menu
                    guest.performClick();
                    for (int i = 0; i < 10; i++) {
                        Thread.sleep(idleMs / 10);
                        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs / 10));
                    }
                    shoot(activity.getWindow().getDecorView(), (step + 1) + "-" + cls.getSimpleName() + "-guest");
                }
            }
        } finally {
            if (server != null) {
                System.out.println("LAUNCH server received: " + server.getReceivedCommands());
                server.close();
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void shoot(View view, String name) throws Exception {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            System.out.println("LAUNCH " + name + " not laid out");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("LAUNCH screenshot: " + out.getAbsolutePath());
    }
}
