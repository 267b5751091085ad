package alnovio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The earn-coins tab of the gifts screen, and the earn-coins screen (14): one row per way of
 * getting free coins, each opening its screen: invite friends (23), the daily bonus (25), the
 * lottery (26) and the coin store (3).
 */
public class EarnCoinsAdapter extends BaseAdapter {

	/** One way of earning coins: its label and the screen it opens. */
	public static class EarnItem {
		public final String label;
		public final int screenId;

		public EarnItem(String label, int screenId) {
			this.label = label;
			this.screenId = screenId;
		}
	}

	final BaseFragment fragment;
	final List<EarnItem> items = new ArrayList<EarnItem>();

	public EarnCoinsAdapter(BaseFragment fragment) {
		this.fragment = fragment;
		loadItems();
	}

	/** Adds the rows (after a clear, the list is rebuilt from scratch). */
	void loadItems() {
		StringTable strings = BaseApplication.getApp().getStringTable();
		items.add(new EarnItem(strings.getText("INVITE_FRIENDS"), 23));
		items.add(new EarnItem(strings.getText("DAILY_BONUS"), 25));
		items.add(new EarnItem(strings.getText("LOTTERY"), 26));
		items.add(new EarnItem(strings.getText("GET_CHIPS"), 3));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button row = convertView instanceof Button ? (Button) convertView : new Button(parent.getContext());
		final EarnItem item = items.get(position);
		row.setText(item.label);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the daily bonus answers 42 once collected, on which the top bar counts it up
				fragment.openScreen(PaymentFragmentFactory.createScreenBuilder(fragment, item.screenId).start()
						.setRequestCode(item.screenId == 25 ? 42 : -1).build());
			}
		});
		return row;
	}
}
