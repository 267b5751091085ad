package alnovio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.infra.application.BaseApplication;

/**
 * The buddies tab of the gifts screen: the rows of the current buddy page (its visibleEntries).
 * A buddy row has a gift button that sends the buddy a promotion (CREATE_PROMOTION); while the
 * answer is awaited the entry is pending (the fragment keeps it in pendingRequests by player id),
 * then it shows sent or failed. A paging marker row asks for the previous page (at the top of a
 * page that does not start the list) or the next one.
 */
public class BuddiesAdapter extends BaseAdapter {

	final GiftsTabsFragment fragment;
	/** The page shown; null before the first LIST_PLAYER_INFO. */
	public BuddyPage currentPage;

	public BuddiesAdapter(GiftsTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return currentPage != null && currentPage.visibleEntries != null ? currentPage.visibleEntries.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return currentPage.visibleEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : PromotionsAdapter.newRow(context);
		TextView text = (TextView) row.getChildAt(0);
		Button button = (Button) row.getChildAt(1);
		final BuddyEntry entry = currentPage.visibleEntries.get(position);
		StringTable strings = BaseApplication.getApp().getStringTable();

		if (entry.pagingMarker) {
			final boolean previous = position == 0 && currentPage.offset > 0;
			text.setText(strings.getText(previous ? "PREVIOUS_PAGE" : "NEXT_PAGE"));
			button.setVisibility(View.GONE);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int page = currentPage.offset / GiftsTabsFragment.BUDDIES_PAGE_SIZE + (previous ? -1 : 1);
					BaseApplication.getApp().getServerClient().requestBuddies(page, GiftsTabsFragment.BUDDIES_PAGE_SIZE, 1, 1);
				}
			});
			return row;
		}

		row.setOnClickListener(null);
		String state = null;
		if (entry.pending) {
			state = strings.getText("SENDING");
		} else if (entry.done) {
			state = entry.details != null ? entry.details : strings.getText("GIFT_SENT");
		} else if (entry.failed) {
			state = entry.details != null ? entry.details : strings.getText("GIFT_FAILED");
		}
		text.setText(state != null ? entry.name + "\n" + state : entry.name);

		button.setVisibility(entry.done ? View.GONE : View.VISIBLE);
		button.setEnabled(!entry.pending);
		button.setText(strings.getText("BUTTON_GIFT"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendGift(entry);
			}
		});
		return row;
	}

	/** Sends the buddy a promotion and marks the entry pending until CREATE_PROMOTION answers. */
	void sendGift(BuddyEntry entry) {
		entry.pending = true;
		entry.failed = false;
		entry.done = false;
		fragment.pendingRequests.put(entry.playerId, entry);
		BaseApplication.getApp().getServerClient().createPromotion(entry.playerId, null);
		notifyDataSetChanged();
	}
}
