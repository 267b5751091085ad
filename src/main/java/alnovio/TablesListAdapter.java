package alnovio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a table list. The fragment binds and styles each row and gives its id; the adapter
 * keeps the tables received and shows those that pass the hide-full and hide-empty filters (a
 * table is full when every seat is taken, empty when no one sits).
 */
public class TablesListAdapter extends BaseAdapter {

	private final TablesListFragment fragment;
	private final Context context;
	private final List<BaseMessage> tables = new ArrayList<BaseMessage>();
	private final List<BaseMessage> shown = new ArrayList<BaseMessage>();
	private boolean hideFull;
	private boolean hideEmpty;

	public TablesListAdapter(TablesListFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	/** Replaces the tables with a new list (null clears it). */
	public void setTables(BaseMessage[] items) {
		tables.clear();
		if (items != null) {
			for (BaseMessage item : items) {
				if (item != null) {
					tables.add(item);
				}
			}
		}
		applyFilters();
	}

	public void setHideFull(boolean hideFull) {
		this.hideFull = hideFull;
		applyFilters();
	}

	public void setHideEmpty(boolean hideEmpty) {
		this.hideEmpty = hideEmpty;
		applyFilters();
	}

	private void applyFilters() {
		shown.clear();
		for (BaseMessage table : tables) {
			if (table instanceof TableSummary) {
				TableSummary summary = (TableSummary) table;
				if (hideFull && summary.playersCount >= summary.seatCount) {
					continue;
				}
				if (hideEmpty && summary.playersCount == 0) {
					continue;
				}
			}
			shown.add(table);
		}
		notifyDataSetChanged();
	}

	/** The table shown at a position. */
	public BaseMessage getTableAt(int position) {
		return shown.get(position);
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return fragment.getRowId(shown.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TableRowHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tables_list_row, parent, false);
			holder = new TableRowHolder();
			holder.primaryText = (TextView) convertView.findViewById(R.id.tableRowName);
			holder.secondaryText = (TextView) convertView.findViewById(R.id.tableRowBlinds);
			holder.tertiaryText = (TextView) convertView.findViewById(R.id.tableRowPlayers);
			holder.optionalText = (TextView) convertView.findViewById(R.id.tableRowBuyIn);
			holder.rowBackground = convertView.findViewById(R.id.tableRowJoin);
			holder.rowIcon = (ImageView) convertView.findViewById(R.id.tableRowJoinIcon);
			holder.rowLabel = (TextView) convertView.findViewById(R.id.tableRowJoinText);
			fragment.styleRow(holder);
			convertView.setTag(holder);
		} else {
			holder = (TableRowHolder) convertView.getTag();
		}
		fragment.bindRow(holder, shown.get(position));
		return convertView;
	}
}
