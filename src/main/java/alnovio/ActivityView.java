package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

/**
 * The content an activity shows, set on it by attach.
 */
public abstract class ActivityView {

	protected final BaseActivity activity;

	protected ActivityView(BaseActivity activity) {
		this.activity = activity;
	}

	public abstract void attach();
}
