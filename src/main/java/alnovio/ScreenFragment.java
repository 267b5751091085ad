package alnovio;

import android.support.v4.app.Fragment;

/**
 * A fragment that is one screen (by screen id) of a screen activity; the fragment a started
 * activity's result returns to.
 */
public class ScreenFragment extends Fragment {

	public static final String ARG_SCREEN_ID = "ScreenId";

	public int getScreenId() {
		return getArguments() != null ? getArguments().getInt(ARG_SCREEN_ID, 0) : 0;
	}
}
