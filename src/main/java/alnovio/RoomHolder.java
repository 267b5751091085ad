/*
 * Room tile parts: placeholder and real thumbnails plus the lock overlay, all filled by
 * CashLobbyFragment.inflateCategoryView.
 */
package alnovio;

import android.widget.FrameLayout;
import android.widget.ImageView;

class RoomHolder extends CategoryHolder {
	ImageView defaultThumb;
	ImageView thumb;
	ImageView lockImage;
	FrameLayout lockBg;
	final CashLobbyFragment fragment;

	RoomHolder(CashLobbyFragment fragment) {
		super(fragment);
		this.fragment = fragment;
	}
}
