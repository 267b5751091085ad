/*
 * Caches the views and both bubble drawables of one message row so recycled rows are rebound
 * without repeated lookups. MessageRowFactory fills it.
 */
package alnovio;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageViewHolder {
	public TextView messageText;
	public TextView hourText;
	public RelativeLayout messageLayout;
	public Drawable myBubble;
	public Drawable buddyBubble;
	public ImageView tailLeft, tailRight;
	public ImageView deleteButton;
	public String formattedDate;
}
