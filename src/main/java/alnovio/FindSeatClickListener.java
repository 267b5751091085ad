/*
 * Handles the find-a-seat tap by stopping the subclass's animations, clearing the fragment's
 * loading flag and asking for a seat in the list's category.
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
        ((StateManagerHolder) fragment.getHostActivity()).getStateManager().sendRequest(FindSeatRequest.build(
                fragment.categoryId, fragment.turnDuration, fragment.gameStyle, fragment.gameType, fragment.gamePace));
    }

}
