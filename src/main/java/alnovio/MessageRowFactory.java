/*
 * Builds and sizes the views for message list rows. It inflates the row layout, fills a
 * MessageViewHolder with the row's views and bubble drawables, and builds centered date separator
 * rows. Most sizes are fractions of the screen width and height supplied by the base factory.
 * applyLayout applies them to the holder returned by getHolder.
 */
package alnovio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;

public class MessageRowFactory extends RowViewFactory {

	@Override
	public Object createViewHolder(View row) {
		return buildHolder(row);
	}

	public MessageRowFactory(BaseFragment screen) {
		super(screen.getActivity());
	}

	@Override
	public View inflateRow(LayoutInflater inflater) {
		// Inflated with a null parent, so the layout params of the XML root are not applied at
		// this point.
		View row = inflater.inflate(R.layout.message_row, null);
		return row;
	}
	
	public MessageViewHolder buildHolder(View row) {
		MessageViewHolder holder = new MessageViewHolder();
		// Both bubbles are loaded up front so bindRow can switch sides without going back to
		// resources.
		holder.myBubble = getMyBubbleDrawable();
		holder.buddyBubble = getBuddyBubbleDrawable();
		holder.messageLayout = (RelativeLayout)row.findViewById(R.id.MessageLayout);
		holder.messageText = (TextView)row.findViewById(R.id.Message);
		holder.hourText = (TextView)row.findViewById(R.id.Hour);	
		holder.tailLeft = (ImageView)row.findViewById(R.id.TailLeft);
		holder.tailRight = (ImageView)row.findViewById(R.id.TailRight);
		holder.deleteButton = (ImageView)row.findViewById(R.id.DeleteX);
		return holder;
	}

	@Override
	public void applyLayout() {
		// Worked example for a 1080x1920 screen: max width 972, min width 432, text size 76 px and
		// padding 7 px, since 7.56 is truncated.
		int messageWidth = (int)(getScreenWidth() * 0.9);
		int minWidth = (int)(getScreenWidth() * 0.4);
		int messageHeight = (int)(getScreenHeight() * 0.04);
		int messagePadding = (int)(getScreenWidth() * 0.007f);

		// Text size is floored at 12 px. A 240-pixel-tall screen gives 9.6, cast to 9, which is
		// then raised to 12.
		int minHeight = 12; 
		if (messageHeight < minHeight) {
			messageHeight = minHeight;
		}

		MessageViewHolder holder = (MessageViewHolder)getHolder();

		holder.messageText.setMaxWidth(messageWidth);
		holder.messageText.setMinWidth(minWidth);

		// Sizes are raw pixels, so they follow screen size rather than density. The hour text uses
		// the same size as the message.
		holder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageHeight);
		holder.messageText.setPadding(messagePadding, messagePadding, 0, 0);
		holder.hourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageHeight);

		holder.tailLeft.setBackgroundDrawable(getLeftTailDrawable());
		holder.tailRight.setBackgroundDrawable(getRightTailDrawable());

		// The cast requires margin-capable layout params on the message layout. These margins and
		// padding are fixed pixel values, unlike the scaled sizes above.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.messageLayout.getLayoutParams();
		layoutParams.leftMargin = 10;
		layoutParams.rightMargin = 10;
		holder.messageLayout.setPadding(5, 5, 5, 5);
	}

	/**
	 * Message rows need no work for events or resets.
	 */
	@Override
	public void handleEvent(Object sender, int cmd, Object... args) {
	}

	protected Drawable getBuddyBubbleDrawable() {
		return getContext().getResources().getDrawable(R.drawable.inbox_buddy_message_bubble_bg);
	}

	protected Drawable getMyBubbleDrawable() {
		return getContext().getResources().getDrawable(R.drawable.inbox_my_message_bubble_bg);
	}

	protected Drawable getLeftTailDrawable() {
		return BaseApplication.getInstance().getImageFactory().getDrawable(131, true);
	}

	protected Drawable getRightTailDrawable() {
		return BaseApplication.getInstance().getImageFactory().getDrawable(132, true);
	}

	@Override
	protected void onRecycle() {
		
	}

	/**
	 * Builds a separator row from the upper-cased date, padded with a space on each side, between
	 * two 1-pixel white lines. The text is measured only after its size is set, so the line width
	 * accounts for the real text width.
	 */
	protected View createDateHeader(String dateStr, Context context) {
		TextView textView = new TextView(context);
		dateStr = " " + dateStr.toUpperCase() + " ";
		textView.setShadowLayer(3, 0, 0, Color.BLACK);
		textView.setText(dateStr);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (getScreenHeight() * 0.04));
		
		float textWidth = textView.getPaint().measureText(dateStr);
		BaseApplication app = BaseApplication.getInstance();

		// each side line fills half of the space left beside the text
		int lineSize = (int) ((app.getImageFactory().getWidth() * 0.7 - textWidth) / 2);
		// Example: an image factory width of 1000 and text 300 px wide give (700 - 300) / 2 = 200
		// px per line.
		View line1 = new View(context);
		line1.setLayoutParams(new LinearLayout.LayoutParams(lineSize, 1));
		line1.setBackgroundColor(Color.WHITE);
		View line2 = new View(context);
		line2.setLayoutParams(new LinearLayout.LayoutParams(lineSize, 1));
		line2.setBackgroundColor(Color.WHITE);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(line1);
		linearLayout.addView(textView);
		linearLayout.addView(line2);

		// These AbsListView params replace the earlier ones, since the row is handed to a list
		// view. The MATCH_PARENT width lets the CENTER gravity center the lines and text across
		// the list.
		ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);
		return linearLayout;
	}
}
