package alnovio;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The coin flip of the floating bar: the frames of the given animation, run in a loop for a set
 * duration, after which the animation stops and its finish listener is told. With a view, the
 * start is posted to that view (frame animations start only once their view is attached on old
 * Android versions); without one it starts at once.
 */
public class CoinAnimation extends AnimationDrawable {

	private final View startView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** In milliseconds; zero or less runs until stopped. */
	private int duration;
	private CoinFinishListener finishListener;

	private final Runnable starter = new Runnable() {
		@Override
		public void run() {
			start();
		}
	};

	private final Runnable finisher = new Runnable() {
		@Override
		public void run() {
			stop();
			CoinFinishListener listener = finishListener;
			if (listener != null) {
				listener.onCoinAnimationFinished();
			}
		}
	};

	public CoinAnimation(AnimationDrawable frames, View startView) {
		for (int i = 0; i < frames.getNumberOfFrames(); i++) {
			addFrame(frames.getFrame(i), frames.getDuration(i));
		}
		setOneShot(false);
		this.startView = startView;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFinishListener(CoinFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	/** Starts the flip (and the countdown of its duration), or stops it. */
	public void setRunning(boolean running) {
		if (!running) {
			stop();
			return;
		}
		if (startView != null) {
			startView.post(starter);
		} else {
			start();
		}
		handler.removeCallbacks(finisher);
		if (duration > 0) {
			handler.postDelayed(finisher, duration);
		}
	}

	@Override
	public void stop() {
		handler.removeCallbacks(starter);
		handler.removeCallbacks(finisher);
		if (startView != null) {
			startView.removeCallbacks(starter);
		}
		super.stop();
	}

	/** Stops the flip for good: the finish listener is dropped. */
	public void release() {
		finishListener = null;
		stop();
	}
}
