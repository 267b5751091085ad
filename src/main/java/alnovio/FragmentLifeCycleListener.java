package alnovio;

import android.support.v4.app.Fragment;

/** Told when a fragment's view is made and when it goes away (the host tracks its fragments). */
public interface FragmentLifeCycleListener {

	void onFragmentCreated(Fragment fragment);

	void onFragmentDestroyed(Fragment fragment);
}
