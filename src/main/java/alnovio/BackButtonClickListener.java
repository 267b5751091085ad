/*
 * Makes the table list's top back button act like the system back key for the hosting activity.
 */
package alnovio;

import android.view.View;

import com.telletia.infra.activities.base.BaseActivity;

class BackButtonClickListener implements View.OnClickListener {

    final TablesListFragment fragment;

    BackButtonClickListener(TablesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseActivity activity = this.fragment.getHostActivity();
        // The activity is null when the fragment is detached; in that case the tap does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
