package alnovio;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.activities.base.BaseActivity;

/**
 * Base of the settings screens (screen 18, and the earn-coins view, screen 14). The screen is a
 * list of menu entries: the subclass adds the top entries (addTopMenuItems) and the bottom ones
 * (addBottomMenuItems), each in a SparseArray whose key order is the row order; the top entries
 * come first in the list, the bottom ones after them, and the about text (getAboutText) under the
 * list. A tap on a top entry goes to onMenuItemClicked, a tap on a bottom entry to
 * onMenuItemSecondaryAction, both with the row position and the entry's action id. The logic
 * (buildLogic) is a SettingsBaseLogic whose holder getHolder returns.
 */
public abstract class BaseSettingsFragment extends AbstractBaseFragment {

	/** Told the result of the logins and Google Play calls the entries start; set by the subclass. */
	protected AccountEventListener loginListener;

	/** The rows of the menu list: the top entries, then the bottom ones. */
	protected SettingsMenuAdapter menuAdapter;

	/** How many of menuAdapter's rows are top entries. */
	private int topItemCount;

	private TextView aboutView;

	/** Binds the fragment's own views: the menu list, with its adapter and the about text. */
	protected void bindViews(View view) {
		menuAdapter = new SettingsMenuAdapter(view.getContext());
		ListView list = (ListView) view.findViewById(R.id.MenuListLayout);
		aboutView = new TextView(view.getContext());
		list.addFooterView(aboutView, null, false);
		list.setAdapter(menuAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				onRowClicked(position);
			}
		});
	}

	/** Shows the screen the activity switched to: 14 is the earn-coins view, any other settings. */
	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		BaseActivity activity = getHostActivity();
		boolean earn = activity != null && activity.getActiveScreenId() == 14;
		setScreen(earn ? SettingsScreen.EarnGold : SettingsScreen.Settings);
	}

	/** The holder of the header bar, title and list container the logic bound. */
	protected SettingsViewHolderBase getHolder() {
		return ((SettingsBaseLogic) getLogic()).getHolder();
	}

	/** Fills the menu list again with the entries the subclass adds now, and the about text. */
	public void setScreen(SettingsScreen screen) {
		if (menuAdapter == null) {
			return;
		}
		SparseArray<MenuItem> top = new SparseArray<MenuItem>();
		addTopMenuItems(top);
		SparseArray<MenuItem> bottom = new SparseArray<MenuItem>();
		addBottomMenuItems(bottom);
		menuAdapter.items.clear();
		for (int i = 0; i < top.size(); i++) {
			menuAdapter.items.add(top.valueAt(i));
		}
		topItemCount = top.size();
		for (int i = 0; i < bottom.size(); i++) {
			menuAdapter.items.add(bottom.valueAt(i));
		}
		menuAdapter.notifyDataSetChanged();
		aboutView.setText(getAboutText());
	}

	private void onRowClicked(int position) {
		if (position < 0 || position >= menuAdapter.items.size()) {
			return;
		}
		int actionId = menuAdapter.items.get(position).actionId;
		if (position < topItemCount) {
			onMenuItemClicked(position, actionId);
		} else {
			onMenuItemSecondaryAction(position, actionId);
		}
	}

	/** Adds the top entries, keyed in row order. */
	protected abstract void addTopMenuItems(SparseArray<MenuItem> menuItems);

	/** Adds the bottom entries, keyed in row order. */
	protected abstract void addBottomMenuItems(SparseArray<MenuItem> menuItems);

	/** A top entry was tapped; an action the subclass does not handle is only logged. */
	protected void onMenuItemClicked(int position, int actionId) {
		Logger.log(this, "settings entry without handler, action", actionId);
	}

	/** A bottom entry was tapped; the base only logs it. */
	protected void onMenuItemSecondaryAction(int position, int actionId) {
		Logger.log(this, "settings bottom entry, action", actionId);
	}

	/** An event was hidden while the screen is shown; nothing by default. */
	protected void onEventHidden(GameEvent event) {
	}

	/** The text shown under the menu list. */
	protected abstract String getAboutText();
}
