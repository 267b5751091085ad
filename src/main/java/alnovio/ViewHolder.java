/*
 * Caches a row's title, detail and checkbox views so getView reuses them for recycled rows.
 */
package alnovio;

import android.widget.CheckBox;
import android.widget.TextView;

public class ViewHolder
{
    final FriendsAdapter owner;

    public ViewHolder(FriendsAdapter o) { owner = o; }

    TextView titleView;
    TextView detailView;
    CheckBox checkBox;
};
