package alnovio;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot (or repeating) timer: schedule sets the delay and the number of runs, start arms it.
 * Every run fires TimerEvent.SCHEDULE to its listeners on the handler's thread, and the last run
 * then fires TimerEvent.FINISHED. The loading screen uses one run and listens for FINISHED; the top
 * bar's bonus count-up (timer id set by setTimerId) listens for both. cancel stops it; release
 * also drops the listeners.
 */
public class SplashTimer implements TimerMessage.Timer {

	private final Handler handler;
	private final TypedListeners listeners = new TypedListeners();
	private long delayMs = 0L;
	private int runs = 1;
	private int remaining = 0;
	private boolean running = false;
	private String timerId = "SplashTimer";

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			remaining--;
			boolean last = remaining <= 0;
			if (last) {
				running = false;
			} else {
				handler.postDelayed(this, delayMs);
			}
			listeners.fire(TimerEvent.SCHEDULE, new TimerMessage(TimerEvent.SCHEDULE, SplashTimer.this));
			if (last) {
				listeners.fire(TimerEvent.FINISHED, new TimerMessage(TimerEvent.FINISHED, SplashTimer.this));
			}
		}
	};

	/** handler may be null to run on the main thread. */
	public SplashTimer(Handler handler) {
		this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
	}

	public void schedule(long delayMs, int runs) {
		this.delayMs = delayMs;
		this.runs = runs > 0 ? runs : 1;
	}

	public void addListener(TimerEvent type, EventListener listener) {
		listeners.add(type, listener);
	}

	public void start() {
		cancel();
		running = true;
		remaining = runs;
		handler.postDelayed(tick, delayMs);
	}

	public void cancel() {
		running = false;
		handler.removeCallbacks(tick);
	}

	@Override
	public String getTimerId() {
		return timerId;
	}

	/** The id listeners use to tell this timer's events apart from other timers'. */
	public void setTimerId(String timerId) {
		this.timerId = timerId;
	}

	public void release() {
		cancel();
		listeners.clear();
	}
}
