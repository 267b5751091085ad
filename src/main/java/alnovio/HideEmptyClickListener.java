package alnovio;

import android.view.View;

/** A tap on the hide-empty row: flips its checkbox and hides or shows the empty tables. */
class HideEmptyClickListener implements View.OnClickListener {

	final TablesListFragment fragment;

	HideEmptyClickListener(TablesListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean checked = !fragment.hideEmptyCheckBox.isChecked();
		fragment.hideEmptyCheckBox.setChecked(checked);
		if (fragment.adapter != null) {
			fragment.adapter.setHideEmpty(checked);
		}
	}
}
