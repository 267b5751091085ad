package alnovio;

import android.support.v4.app.Fragment;

/**
 * The fragment a FragmentLogic works for: the logic inflates and binds that fragment's views and
 * reaches its activity through it.
 */
public interface LogicHost {

	Fragment getFragment();
}
