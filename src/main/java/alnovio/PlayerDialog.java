/*
 * Shows one player's picture above their name in a vertical, horizontally centred layout built in
 * code rather than from a resource. The picture may be given at construction or later through
 * setPicture, which also updates a dialog already created.
 */
package alnovio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dialog about one player of a list: their picture and name. The picture can arrive after
 * the dialog is shown (setPicture).
 */
public class PlayerDialog extends Dialog {

	private final String playerId;
	private final String name;
	private Bitmap picture;
	/**
	 * Null until onCreate runs, which is why setPicture checks it before use.
	 */
	private ImageView pictureView;

	public PlayerDialog(Context context, String playerId, String name, Bitmap picture) {
		super(context);
		this.playerId = playerId;
		this.name = name;
		this.picture = picture;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, as Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		pictureView = new ImageView(getContext());
		if (picture != null) {
			pictureView.setImageBitmap(picture);
		}
		root.addView(pictureView);
		TextView nameView = new TextView(getContext());
		nameView.setText(name);
		root.addView(nameView);
		setContentView(root);
	}

	public String getPlayerId() {
		return playerId;
	}

	public boolean isVisible() {
		return isShowing();
	}

	public void setPicture(Bitmap bitmap) {
		// Kept even before onCreate, so a dialog created later still shows it; a null bitmap
		// leaves the view's current image unchanged.
		this.picture = bitmap;
		if (pictureView != null && bitmap != null) {
			pictureView.setImageBitmap(bitmap);
		}
	}
}
