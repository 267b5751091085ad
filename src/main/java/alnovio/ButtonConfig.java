/*
 * Carries the settings that styleButton reads for one action button; -1 and null mean unset.
 */
package alnovio;

import android.view.View;

class ButtonConfig {

	private final PlayerInfoDialog dialog;
	public int backgroundResId;
	public int pressedBackgroundResId;
	public int imageResId;
	public View.OnClickListener onClickListener;
	public String textId;

	ButtonConfig(PlayerInfoDialog dialog) {
		this.dialog = dialog;
		// An imageResId left at -1 makes styleButton hide the icon; the callers here always set
		// both backgrounds.
		backgroundResId = -1;
		pressedBackgroundResId = -1;
		imageResId = -1;
		onClickListener = null;
		textId = null;
	}

}
