package alnovio;

import android.view.View;

/** A tap on a server overlay: runs the overlay's click action through its host fragment. */
public class OverlayClickListener implements View.OnClickListener {

	final OverlayHostFragment host;
	final OverlayItem popup;

	public OverlayClickListener(OverlayHostFragment host, OverlayItem popup) {
		this.host = host;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (popup != null && popup.clickAction != null) {
			host.performAction(popup.clickAction);
		}
	}
}
