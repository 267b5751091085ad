package alnovio;

import android.support.v4.app.Fragment;

/**
 * A fragment that is one screen (by screen id) of a screen activity; the fragment a started
 * activity's result returns to.
 */
public class ScreenFragment extends Fragment {
}
