/*
 * Backs the invite-friends list: it holds all FriendItem rows plus the subset currently shown,
 * renders each row with a checkbox and tracks which rows are checked. Row clicks and checkbox
 * changes both reach toggleCheck, which finds the item by id in the full list, updates its flag
 * and syncs the box. ItemFilter swaps visibleItems for a filtered copy of allItems, and counts,
 * lookups, sorting and bulk checks all use visibleItems.
 */
package alnovio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;

import com.telletia.infra.ui.components.dialog.InviteFriendsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsAdapter extends ArrayAdapter implements Filterable
{
    final InviteFriendsDialog     dialog;
    private LayoutInflater       inflater;
    
    /**
     * One listener of each kind is shared by every row, and the listeners tell rows apart through
     * the checkbox tag.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);

    private View.OnClickListener clickListener     = new ClickListener(this);
    ArrayList<FriendItem> allItems;
    /**
     * Starts as the very same list object as allItems, so add and sortItems change both until a
     * filter publishes its own copy.
     */
    ArrayList<FriendItem> visibleItems;

    /**
     * Returns the names of checked items among the visible ones only, or null when visibleItems is
     * null, so items hidden by the filter are left out even when checked.
     */
    public ArrayList<String> getCheckedNames()
    {
        ArrayList<String> list = null;
        if (visibleItems != null)
        {
            list = new ArrayList<String>();
            for (FriendItem item : visibleItems)
            {
                if (item.checked)
                    list.add(item.name);
            }
        }
        return list;
    }

    public FriendsAdapter(InviteFriendsDialog dialog, Context context, int textViewResourceId, List objects)
    {
        super(context, textViewResourceId, objects);
        this.dialog = dialog;
        inflater = LayoutInflater.from(context);
        allItems = objects != null ? (ArrayList<FriendItem>)objects : new ArrayList<FriendItem>();
        visibleItems = allItems;
    }

    public void add(FriendItem object)
    {
        if (visibleItems != null)
        {
            visibleItems.add(object);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return visibleItems != null ? visibleItems.size() : 0;
    }

    @Override
    public Filter getFilter()
    {
        return new ItemFilter(this);
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    public FriendItem getItemAt(int position)
    {
        return visibleItems != null ? visibleItems.get(position) : null;
    }

    /**
     * Matches the argument against item.id, not item.name, and searches allItems so items hidden
     * by the filter are still found; returns null when none match.
     */
    public FriendItem findByName(String name)
    {
        for (FriendItem item : allItems)
        {
            if ((name.equals(item.id)))
                return item;
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        ViewHolder holder;

        if (convertView == null)
        {
            view = inflater.inflate(R.layout.item_invite_friend, null);
            holder = new ViewHolder(this);

            holder.titleView = (TextView)view.findViewById(R.id.title_txt);
            holder.detailView = (TextView)view.findViewById(R.id.details_txt);
            holder.checkBox = (CheckBox)view.findViewById(R.id.cbChecked);
            holder.checkBox.setOnCheckedChangeListener(checkedListener);

            view.setOnClickListener(clickListener);

            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }

        FriendItem item = getItemAt(position);
        holder.titleView.setText(item.getGroup().label);

        holder.detailView.setText(item.name + " (" + item.count + ")");

        // The tag must be set before setChecked: if the recycled box changes state, its listener
        // fires and looks up the item by this tag, which then names the current row's item, and
        // that item just gets its own value back.
        holder.checkBox.setTag(item.id);
        holder.checkBox.setChecked(item.checked);

        return view;
    }

    public void setAllChecked(boolean checked)
    {
        if (visibleItems != null)
        {
            for (FriendItem item : visibleItems)
                item.checked = checked;

            notifyDataSetChanged();
        }
    }

    public void sortItems()
    {
        if (visibleItems != null)
        {
            Collections.sort(visibleItems);
            notifyDataSetChanged();
        }
    }

    // Sets the item's checked state to params[0] when given, otherwise toggles it.
    void toggleCheck(String key, CompoundButton buttonView, Boolean ...params)
    {
        if (key != null)
        {
            FriendItem item = findByName(key);
            if (item != null)
            {
                if (params != null && params.length > 0)
                {
                    item.checked = params[0];
                }
                else
                {
                    item.checked = !item.checked;
                }

                // When the box already has this state, no listener fires. After a row click the
                // box does change, and its listener calls back with the same value, which only
                // reassigns it, so the calls do not loop.
                buttonView.setChecked(item.checked);
            }
        }
    }
}
