/*
 * Renderer stand-in, part 4 (graphics backend): a Robolectric shadow of libGDX's AndroidGraphics
 * for a host with no GL and no natives. The rest of the Android backend stays real (Gdx.app is
 * the fragment, with its postRunnable; input, files and audio are libGDX's own). Replaced here:
 * the GL surface (a HeadlessSurfaceView whose frame pump calls onSurfaceChanged and onDrawFrame
 * on the main looper), the GL (NoopGL), the pause and destroy handshakes with the GL thread (run
 * at once, as there is no GL thread), and the frame time (a fixed 1/60 s per frame).
 */
package com.telletia.render;

import android.view.View;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    /** Seconds per frame reported by getDeltaTime. */
    public static final float FRAME_TIME = 1f / 60f;

    @RealObject
    private AndroidGraphics realGraphics;

    private HeadlessSurfaceView surface;

    @Implementation
    protected View createGLSurfaceView(AndroidApplicationBase application, ResolutionStrategy resolutionStrategy) {
        ReflectionHelpers.setField(realGraphics, "gl20", NoopGL.gl20());
        Gdx.gl = NoopGL.gl20();
        Gdx.gl20 = NoopGL.gl20();
        surface = new HeadlessSurfaceView(application.getContext(), realGraphics);
        return surface;
    }

    @Implementation
    protected void preserveEGLContextOnPause() {
    }

    @Implementation
    public GL20 getGL20() {
        return NoopGL.gl20();
    }

    @Implementation
    public float getDeltaTime() {
        return FRAME_TIME;
    }

    @Implementation
    public float getRawDeltaTime() {
        return FRAME_TIME;
    }

    @Implementation
    public void onResumeGLSurfaceView() {
        if (surface != null) {
            surface.startFrames();
        }
    }

    @Implementation
    public void onPauseGLSurfaceView() {
        if (surface != null) {
            surface.stopFrames();
        }
    }

    @Implementation
    public void requestRendering() {
        if (surface != null) {
            surface.requestFrame();
        }
    }

    /** The GL thread's part of a pause, done at once: lifecycle listeners, then the listener. */
    @Implementation
    protected void pause() {
        if (!isRunning()) {
            return;
        }
        ReflectionHelpers.setField(realGraphics, "running", false);
        if (isCreated()) {
            for (LifecycleListener listener : lifecycleListeners()) {
                listener.pause();
            }
            application().getApplicationListener().pause();
        }
    }

    /** The GL thread's part of a destroy, done at once: lifecycle listeners, then the listener. */
    @Implementation
    protected void destroy() {
        ReflectionHelpers.setField(realGraphics, "running", false);
        if (isCreated()) {
            for (LifecycleListener listener : lifecycleListeners()) {
                listener.dispose();
            }
            ApplicationListener listener = application().getApplicationListener();
            listener.dispose();
            ReflectionHelpers.setField(realGraphics, "created", false);
        }
    }

    private boolean isRunning() {
        return ReflectionHelpers.<Boolean>getField(realGraphics, "running");
    }

    private boolean isCreated() {
        return ReflectionHelpers.<Boolean>getField(realGraphics, "created");
    }

    private AndroidApplicationBase application() {
        return ReflectionHelpers.getField(realGraphics, "app");
    }

    private Array<LifecycleListener> lifecycleListeners() {
        Array<LifecycleListener> listeners = application().getLifecycleListeners();
        synchronized (listeners) {
            return new Array<LifecycleListener>(listeners);
        }
    }
}
