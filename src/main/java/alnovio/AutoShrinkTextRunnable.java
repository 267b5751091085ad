package alnovio;

import android.text.Layout;
import android.widget.TextView;

import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;

/**
 * Posted to a top-bar text view after its text changed: once the view has laid the text out, a
 * text cut short with an ellipsis is resized to fit the view's measured size.
 */
public class AutoShrinkTextRunnable implements Runnable {

	final TextView textView;

	public AutoShrinkTextRunnable(ChannelTopMenuFragmentLogic fragment, TextView textView) {
		this.textView = textView;
	}

	@Override
	public void run() {
		Layout l = textView.getLayout();
		if (l != null && l.getLineCount() > 0 && l.getEllipsisCount(l.getLineCount() - 1) > 0) {
			TextViewUtils.autoSizeText(textView, textView.getText().toString(), false, true, -1, -1);
		}
	}
}
