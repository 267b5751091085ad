package alnovio;

import android.view.View;

/** A tap on the hide-full row: flips its checkbox and hides or shows the full tables. */
class HideFullClickListener implements View.OnClickListener {

	final TablesListFragment fragment;

	HideFullClickListener(TablesListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean checked = !fragment.hideFullCheckBox.isChecked();
		fragment.hideFullCheckBox.setChecked(checked);
		if (fragment.adapter != null) {
			fragment.adapter.setHideFull(checked);
		}
	}
}
