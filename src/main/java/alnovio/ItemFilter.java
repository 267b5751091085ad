/*
 * Filters the friends list by a case-sensitive substring of each item's name, always searching the
 * full allItems list, and installs the result as the adapter's visible items.
 */
package alnovio;

import android.view.View;
import android.widget.Filter;

import com.telletia.infra.ui.components.dialog.InviteFriendsDialog;

import java.util.ArrayList;

class ItemFilter extends Filter 
{
    final FriendsAdapter owner;

    ItemFilter(FriendsAdapter o) { owner = o; }

    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        ArrayList<FriendItem> list = new ArrayList<FriendItem>();
        for (FriendItem item : owner.allItems)
        {
            if (item.name != null && item.name.contains(constraint))
                list.add(item);
        }

        FilterResults filterResults = new FilterResults();
        filterResults.count = list.size();
        filterResults.values = list;

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        // Runs on the UI thread after performFiltering; it hides the dialog's list view when
        // nothing matched and shows it otherwise.
        owner.visibleItems = (ArrayList<FriendItem>)results.values;

        if (InviteFriendsDialog.getListView(owner.dialog) != null && owner.visibleItems != null)
            InviteFriendsDialog.getListView(owner.dialog).setVisibility(owner.visibleItems.size() == 0 ? View.GONE : View.VISIBLE);

        owner.notifyDataSetChanged();
    }
}
