/*
 * Handles the find-a-seat tap by stopping the subclass's animations and clearing the fragment's
 * loading flag.
 */
package alnovio;

import android.view.View;

class FindSeatClickListener implements View.OnClickListener
{

    final TablesListFragment fragment;
    FindSeatClickListener(TablesListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.releaseAnimations();
        // Clearing the flag means the next setMode(110) will request tables again.
        this.fragment.loading = false;
    }

}
