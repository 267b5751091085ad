package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;

/**
 * Posted after the top bar's coin text was set: once laid out, the text is sized to fit the
 * view's measured size. A value replaced in the meantime is left to its own runnable. While the
 * view has no width yet (the bar is hidden), the sizing waits for the layout that gives it one.
 */
public class NameTextRunnable implements Runnable, View.OnLayoutChangeListener {

	final TopBarViewHolder holder;
	final String value;

	public NameTextRunnable(ChannelTopMenuFragmentLogic fragment, TopBarViewHolder holder, String value) {
		this.holder = holder;
		this.value = value;
	}

	@Override
	public void run() {
		if (holder.coinsText != null && value.equals(holder.coinsText.getText().toString())) {
			if (holder.coinsText.getWidth() == 0) {
				holder.coinsText.addOnLayoutChangeListener(this);
				return;
			}
			TextViewUtils.autoSizeText(holder.coinsText, value, false, true, -1, -1);
		}
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (right > left) {
			view.removeOnLayoutChangeListener(this);
			view.post(this);
		}
	}
}
