/*
 * Timer task whose run, on the timer thread, posts onTick to the libGDX application thread.
 */
package alnovio;

import com.badlogic.gdx.Gdx;

import java.util.TimerTask;

public abstract class GameTimerTask extends TimerTask {

    @Override
    public final void run() {
        Gdx.app.postRunnable(new TaskRunnable(this));
    }

    public abstract void onTick();
}
