/*
 * Makes a tap anywhere on a friend row flip that row's checkbox through
 * FriendsAdapter.toggleCheck.
 */
package alnovio;

import android.view.View;
import android.widget.CheckBox;

import com.telletia.dragonplaypoker.R;

class ClickListener implements View.OnClickListener
{
    final FriendsAdapter owner;

    ClickListener(FriendsAdapter o) {owner = o;}

    @Override
    public void onClick(View v)
    {
        CheckBox cb = (CheckBox)v.findViewById(R.id.cbChecked);
        if (cb != null)
        {
            String name = cb.getTag() != null ? (String)cb.getTag() : null;
            // The empty array tells toggleCheck to flip the stored state, and a null tag makes it
            // do nothing.
            owner.toggleCheck(name, cb, new Boolean[] {});
        }

    }
}
