package alnovio;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments (PlayerInfoDialog): a support DialogFragment, shown by the
 * activity with BaseActivity.showFragmentDialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
