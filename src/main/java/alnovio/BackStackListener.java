/*
 * Logs the stored activity's fragment stack through BaseActivity.logFragmentStack each time the
 * support FragmentManager reports a back-stack change.
 */
package alnovio;

import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

import com.telletia.infra.activities.base.BaseActivity;

public class BackStackListener implements OnBackStackChangedListener {
	final BaseActivity activity;
	
	public BackStackListener(BaseActivity argActivity) {
		activity = argActivity;
	}

	@Override
	public void onBackStackChanged() {
		BaseActivity.logFragmentStack(this.activity);
	}
}
