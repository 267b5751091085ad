package alnovio;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Makes the rows of a list: a subclass inflates the row (inflateRow) and makes its view holder
 * (createViewHolder); attachHolder builds the holder of a freshly inflated row, keeps it as the
 * current holder and lets applyLayout size its views from the screen dimensions.
 */
public abstract class RowViewFactory {

	protected final Context context;
	private Object holder;

	public RowViewFactory(Context context) {
		this.context = context;
	}

	public abstract View inflateRow(LayoutInflater inflater);

	public abstract Object createViewHolder(View view);

	/** Sizes the current holder's views; called by attachHolder. */
	public abstract void applyLayout();

	/** Events sent to the rows (for example a finished image); the default ignores them. */
	public void handleEvent(Object sender, int eventCode, Object... properties) {
	}

	/** Called before the current holder is replaced. */
	protected void onRecycle() {
	}

	/** Builds the holder of the row, makes it the current one and lays it out. */
	public Object attachHolder(View row) {
		if (holder != null) {
			onRecycle();
		}
		holder = createViewHolder(row);
		applyLayout();
		return holder;
	}

	public Object getHolder() {
		return holder;
	}

	public Context getContext() {
		return context;
	}

	protected DisplayMetrics getDisplayMetrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}
}
