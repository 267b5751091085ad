/*
 * Dismisses the player info dialog it was built with when the close button is clicked, and holds
 * no other state.
 */
package alnovio;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	private final PlayerInfoDialog dialog;

	CloseClickListener(PlayerInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
