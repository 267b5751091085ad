package alnovio;

import android.view.View;

/**
 * A row button of the invite list: runs the button's action for the row whose position the button
 * carries as its tag.
 */
class InviteActionClickListener implements View.OnClickListener {
	final PlayerInviteAdapter adapter;
	final int actionId;

	InviteActionClickListener(PlayerInviteAdapter adapter, int actionId) {
		this.adapter = adapter;
		this.actionId = actionId;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			adapter.performAction((Integer) tag, actionId);
		}
	}
}
