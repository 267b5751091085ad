package alnovio;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up progress made of weighted steps. Steps complete or report partial progress by name
 * (unknown names are ignored); the weighted percentage is shown on the attached view's progress
 * bar. MILESTONE fires once when the percentage reaches the milestone, COMPLETED once when every
 * step is complete while the tracker runs (start, not paused).
 */
public class ProgressTracker {

	private final List<ProgressStep> steps = new ArrayList<ProgressStep>();
	private final TypedListeners listeners = new TypedListeners();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int milestone = 100;
	private boolean milestoneReached = false;
	private boolean started = false;
	private boolean paused = false;
	private boolean completed = false;
	private boolean released = false;
	private ProgressBar bar;
	private TextView label;

	public void addListener(ProgressEvent type, EventListener listener) {
		listeners.add(type, listener);
	}

	public void setMilestone(int percent) {
		this.milestone = percent;
	}

	public void addStep(ProgressStep step) {
		steps.add(step);
		refresh();
	}

	private ProgressStep find(String name) {
		for (ProgressStep s : steps) {
			if (s.name.equals(name)) {
				return s;
			}
		}
		return null;
	}

	public void completeStep(String name) {
		ProgressStep step = find(name);
		if (step == null) {
			Logger.debug(this, "no progress step", name);
			return;
		}
		step.complete();
		refresh();
	}

	public void updateStep(String name, int done, int total) {
		ProgressStep step = find(name);
		if (step == null) {
			return;
		}
		step.update(done, total);
		refresh();
	}

	/** Weighted percentage 0..100 of all steps. */
	public int getPercent() {
		int weights = 0;
		float sum = 0f;
		for (ProgressStep s : steps) {
			weights += s.weight;
			sum += s.weight * s.getFraction();
		}
		return weights == 0 ? 0 : Math.round(sum * 100f / weights);
	}

	public boolean isAllComplete() {
		for (ProgressStep s : steps) {
			if (!s.isComplete()) {
				return false;
			}
		}
		return true;
	}

	/** True while the tracker can still be started: not started yet and not released. */
	public boolean isReady() {
		return !started && !released;
	}

	public void start() {
		started = true;
		paused = false;
		refresh();
	}

	public void pause() {
		paused = true;
	}

	public void attachView(View root) {
		if (root == null) {
			return;
		}
		View v = root.findViewById(R.id.splashProgress);
		bar = v instanceof ProgressBar ? (ProgressBar) v : null;
		View t = root.findViewById(R.id.splashProgressText);
		label = t instanceof TextView ? (TextView) t : null;
		refresh();
	}

	public void release() {
		released = true;
		listeners.clear();
		handler.removeCallbacksAndMessages(null);
		bar = null;
		label = null;
	}

	private void refresh() {
		if (released) {
			return;
		}
		int percent = getPercent();
		if (bar != null) {
			bar.setMax(100);
			bar.setProgress(percent);
		}
		if (label != null) {
			label.setText(percent + "%");
		}
		if (!milestoneReached && percent >= milestone) {
			milestoneReached = true;
			fireLater(ProgressEvent.MILESTONE);
		}
		if (!completed && started && !paused && isAllComplete()) {
			completed = true;
			fireLater(ProgressEvent.COMPLETED);
		}
	}

	/** Events go out from the main loop, after the caller's own step handling has finished. */
	private void fireLater(final ProgressEvent type) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released) {
					listeners.fire(type, new ProgressMessage(type, milestone));
				}
			}
		});
	}
}
