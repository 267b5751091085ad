package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

/**
 * An activity's window helper (UiFactory.createActivityHelper).
 */
public class ActivityHelper {

	public ActivityHelper(BaseActivity activity, ActivityHelperOptions options) {
	}
}
