package alnovio;

import android.view.WindowManager;

import com.telletia.infra.activities.base.BaseActivity;

/**
 * Applies window options (immersive, keep screen on) to an activity.
 */
public class ActivityHelper {

	protected final BaseActivity activity;
	protected final ActivityHelperOptions options;

	public ActivityHelper(BaseActivity activity, ActivityHelperOptions options) {
		this.activity = activity;
		this.options = options != null ? options : new ActivityHelperOptions();
	}

	public void apply() {
		if (options.keepScreenOn) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (options.immersive) {
			activity.applyFullscreenFlags();
		}
	}
}
