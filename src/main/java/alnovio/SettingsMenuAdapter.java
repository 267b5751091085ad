package alnovio;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a settings menu list (BaseSettingsFragment): one row per MenuItem, its icon and its
 * label. items is the list shown; a caller that changes it or an item in it calls
 * notifyDataSetChanged.
 */
public class SettingsMenuAdapter extends BaseAdapter {

	public final List<MenuItem> items = new ArrayList<MenuItem>();

	private final Context context;

	public SettingsMenuAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public MenuItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		if (convertView instanceof LinearLayout) {
			row = (LinearLayout) convertView;
		} else {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.addView(new ImageView(context));
			row.addView(new TextView(context));
		}
		MenuItem item = items.get(position);
		ImageView icon = (ImageView) row.getChildAt(0);
		Bitmap bitmap = BaseApplication.getInstance().getBitmapManager().getBitmap(item.iconId, false);
		icon.setImageBitmap(bitmap);
		icon.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
		((TextView) row.getChildAt(1)).setText(item.label);
		return row;
	}
}
