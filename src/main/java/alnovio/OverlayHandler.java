package alnovio;

import android.os.SystemClock;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletia.infra.ui.components.CountDownTimerText;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds overlay views to a screen spot (subclasses such as TooltipHandler add their views in bind)
 * and makes count-down timer texts. A timer with an id remembers its end time, so a timer made
 * again with reuseRemainingTimer goes on from where it was instead of starting over.
 */
public class OverlayHandler {

	private static OverlayHandler instance;

	/** End times (elapsed-realtime ms) of the timers made with an id. */
	private static final Map<Integer, Long> timerEnds = new HashMap<>();

	public static synchronized OverlayHandler getInstance() {
		if (instance == null) {
			instance = new OverlayHandler();
		}
		return instance;
	}

	/**
	 * Binds the overlay of the context to the spot. The base handler adds nothing; subclasses add
	 * their views to containerLayout.
	 */
	public void bind(LinearLayout parentLayout, RelativeLayout containerLayout, int width, int height, Object context) {
	}

	/**
	 * Adds a timer text to the parent that counts startTime seconds down to 0. timerId (optional,
	 * the first value counts) keys the end time for reuse.
	 */
	public CountDownTimerText createCountDownTimer(LinearLayout parent, TimersHandler timersHandler, int color, int startTime, boolean reuseRemainingTimer, Integer... timerId) {
		Integer id = (timerId != null && timerId.length > 0) ? timerId[0] : null;
		long now = SystemClock.elapsedRealtime();
		long end = now + startTime * 1000L;
		synchronized (timerEnds) {
			if (id != null) {
				Long previous = timerEnds.get(id);
				if (reuseRemainingTimer && previous != null && previous > now) {
					end = previous;
				}
				timerEnds.put(id, end);
			}
		}
		CountDownTimerText text = new CountDownTimerText(parent.getContext(), timersHandler, id != null ? id : -1);
		text.setTextColor(color);
		parent.addView(text);
		text.start(Math.max(0L, end - now));
		return text;
	}
}
