package alnovio;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pager whose pages are lists: page i shows the list of getAdapter(i). Above its list a page has
 * a status line (e.g. "loading", "no buddies") and two message lines (slots 0 and 1, which can be
 * made clickable). While a list has no rows its status and messages are shown; once it has rows
 * only the list is. Texts set before a page view exists are kept and applied when it is made.
 */
public abstract class ListsPagerAdapter extends PagerAdapter {

	private static final int MESSAGE_SLOTS = 2;

	/** Height in pixels of a status or message line. */
	protected final float scaleFactor;

	private final SparseArray<Page> pages = new SparseArray<Page>();

	/** The views and texts of one page. */
	private static final class Page {
		LinearLayout root;
		ListView list;
		TextView status;
		TextView[] messages = new TextView[MESSAGE_SLOTS];
		CharSequence statusText;
		CharSequence[] messageTexts = new CharSequence[MESSAGE_SLOTS];
		View.OnClickListener[] messageListeners = new View.OnClickListener[MESSAGE_SLOTS];
	}

	public ListsPagerAdapter(LogicHost host, ViewPager pager, float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	/** The list adapter of a page, made on first use. */
	public abstract BaseAdapter getAdapter(int index);

	/** The list adapter of a page whose view exists, else null. */
	public BaseAdapter findAdapter(int index) {
		Page page = pages.get(index);
		return page != null && page.list != null ? (BaseAdapter) page.list.getAdapter() : null;
	}

	/** Rows in the list of a page; 0 when it has no adapter yet. */
	public int getListItemCount(int index) {
		BaseAdapter adapter = getAdapter(index);
		return adapter != null ? adapter.getCount() : 0;
	}

	private Page page(int index) {
		Page page = pages.get(index);
		if (page == null) {
			page = new Page();
			pages.put(index, page);
		}
		return page;
	}

	/** Sets the status line of a page; it shows while the list is empty. */
	public void setStatusMessage(int index, CharSequence text) {
		page(index).statusText = text;
		updatePage(index);
	}

	/** Sets a message line (slot 0 or 1) of a page; it shows while the list is empty. */
	public void setMessageText(int index, int slot, CharSequence text) {
		page(index).messageTexts[slot] = text;
		updatePage(index);
	}

	public void setMessageClickListener(int index, int slot, View.OnClickListener listener) {
		page(index).messageListeners[slot] = listener;
		updatePage(index);
	}

	/** Redraws the list of a page with its adapter's current rows. */
	public void refreshPage(int index) {
		BaseAdapter adapter = getAdapter(index);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		updatePage(index);
	}

	/** Shows a page's current state: its list, refreshed first when refresh is set. */
	public void showPage(int index, boolean refresh) {
		if (refresh) {
			refreshPage(index);
		} else {
			updatePage(index);
		}
	}

	private void updatePage(int index) {
		Page page = pages.get(index);
		if (page == null || page.root == null) {
			return;
		}
		boolean empty = getListItemCount(index) == 0;
		page.list.setVisibility(empty ? View.GONE : View.VISIBLE);
		show(page.status, empty ? page.statusText : null, null);
		for (int slot = 0; slot < MESSAGE_SLOTS; slot++) {
			show(page.messages[slot], empty ? page.messageTexts[slot] : null, page.messageListeners[slot]);
		}
	}

	private static void show(TextView view, CharSequence text, View.OnClickListener listener) {
		if (text == null) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setText(text);
		view.setOnClickListener(listener);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Context context = container.getContext();
		Page page = page(position);
		page.root = new LinearLayout(context);
		page.root.setOrientation(LinearLayout.VERTICAL);
		page.status = line(context);
		page.root.addView(page.status);
		for (int slot = 0; slot < MESSAGE_SLOTS; slot++) {
			page.messages[slot] = line(context);
			page.root.addView(page.messages[slot]);
		}
		page.list = new ListView(context);
		page.list.setAdapter(getAdapter(position));
		page.root.addView(page.list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(page.root);
		updatePage(position);
		return page.root;
	}

	private TextView line(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xFFFFFFFF);
		if (scaleFactor > 0) {
			view.setMinHeight((int) scaleFactor);
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFactor * 0.5f);
		}
		view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		Page page = pages.get(position);
		if (page != null && page.root == object) {
			page.root = null;
			page.list = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
