package com.telletia.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alnovio.GameTableScreen;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.libGDX.activities.DPGameGdxFragment;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The renderer stand-in under the menu activity's own game view (DPGameGdxFragment): no natives
 * are loaded, the view renders nothing while hidden, and once shown the table's controller is
 * created and rendered frame by frame on the main looper, with the runnables posted to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RendererStandInTest {

    @Test
    public void gameViewRendersOnTheMainLooperOnceShown() {
        ActivityController<ChannelMenuActivity> controller = Robolectric.buildActivity(ChannelMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelMenuActivity.class).putExtra("ScreenId", 8)).setup();
        ChannelMenuActivity activity = controller.get();
        DPGameGdxFragment fragment = activity.getGameGdxFragment();
        assertNotNull(fragment);
        View view = fragment.getView();
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertSame(fragment, Gdx.app);
        assertSame(NoopGL.gl20(), Gdx.gl);

        idle(200);
        assertEquals("no frame while the game view is hidden", -1, Gdx.graphics.getFrameId());

        view.setVisibility(View.VISIBLE);
        final AtomicInteger ran = new AtomicInteger();
        Gdx.app.postRunnable(ran::incrementAndGet);
        idle(500);
        assertTrue("frames rendered", Gdx.graphics.getFrameId() > 10);
        assertEquals("posted runnable ran once", 1, ran.get());
        assertTrue(fragment.getGame() instanceof GameTableScreen);
        assertEquals(view.getWidth(), Gdx.graphics.getWidth());
        assertEquals(1f / 60f, Gdx.graphics.getDeltaTime(), 0f);

        Actor actor = new Actor();
        actor.addAction(Actions.moveTo(100, 50, 0.25f));
        Gdx.app.postRunnable(() -> actor.act(1f));
        idle(100);
        assertEquals(100f, actor.getX(), 0f);

        Texture texture = alnovio.AssetManager.getInstance().getAtlas("table").findRegion("seat").getTexture();
        assertTrue(texture.getWidth() > 0);

        long frames = Gdx.graphics.getFrameId();
        controller.pause();
        idle(200);
        assertEquals("no frame while paused", frames, Gdx.graphics.getFrameId());
        controller.resume();
        idle(200);
        assertTrue("frames again once resumed", Gdx.graphics.getFrameId() > frames);
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }

    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
