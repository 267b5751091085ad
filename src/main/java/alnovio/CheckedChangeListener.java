/*
 * Forwards a checkbox's new checked state to FriendsAdapter.toggleCheck, keyed by the item id
 * stored in the checkbox tag.
 */
package alnovio;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final FriendsAdapter owner;

    CheckedChangeListener(FriendsAdapter o) {owner = o;}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        owner.toggleCheck((String)buttonView.getTag(), buttonView, new Boolean[] { isChecked });
    }
}
