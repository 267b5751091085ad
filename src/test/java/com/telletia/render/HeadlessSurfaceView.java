/*
 * Renderer stand-in, part 3 (surface and frame pump): the plain View that replaces libGDX's
 * GLSurfaceView on the Robolectric host. There is no GL thread: the main looper is the render
 * thread. While the game view is resumed, a frame is due every 16 ms of looper time (tests advance
 * it with shadowOf(getMainLooper()).idleFor(...)). As a real surface exists only while its view is
 * shown, a frame does nothing while the view is hidden or not laid out; once it is, the surface
 * "appears": AndroidGraphics.onSurfaceChanged runs (the listener's create() the first time, then
 * resize()), again on every size change, and each frame calls AndroidGraphics.onDrawFrame, which
 * runs the posted runnables, the input events and the listener's render().
 */
package com.telletia.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidGraphics;

public class HeadlessSurfaceView extends View {

    /** Looper time between two frames, in milliseconds. */
    public static final long FRAME_MS = 16;

    private final AndroidGraphics graphics;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pumping;
    private boolean renderRequested;
    private int surfaceWidth;
    private int surfaceHeight;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!pumping) {
                return;
            }
            handler.postDelayed(this, FRAME_MS);
            drawFrame();
        }
    };

    public HeadlessSurfaceView(Context context, AndroidGraphics graphics) {
        super(context);
        this.graphics = graphics;
    }

    /** Starts the frames (the game view was resumed). */
    public void startFrames() {
        if (!pumping) {
            pumping = true;
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    /** Stops the frames (the game view was paused). */
    public void stopFrames() {
        pumping = false;
        handler.removeCallbacks(frame);
    }

    /** Asks for one frame when rendering is not continuous. */
    public void requestFrame() {
        renderRequested = true;
    }

    /** Whether the surface exists, i.e. the listener was created and sized. */
    public boolean hasSurface() {
        return surfaceWidth > 0;
    }

    /** One frame: the surface (re)sized if it changed, then a draw if one is due. */
    public void drawFrame() {
        if (!isShown() || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (getWidth() != surfaceWidth || getHeight() != surfaceHeight) {
            surfaceWidth = getWidth();
            surfaceHeight = getHeight();
            graphics.onSurfaceChanged(NoopGL.gl10(), surfaceWidth, surfaceHeight);
        }
        if (graphics.isContinuousRendering() || renderRequested) {
            renderRequested = false;
            graphics.onDrawFrame(NoopGL.gl10());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        surfaceWidth = 0;
        surfaceHeight = 0;
    }
}
