/*
 * Plain holder tying a view id, its image and its click action.
 */
package alnovio;

import android.graphics.Bitmap;

public class AddViewData {
	public int viewId;
	public Bitmap image;
	public ClickAction action;
}
