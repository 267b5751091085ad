package alnovio;

import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;

/**
 * Posted after the top bar's coin text was set: once laid out, the text is sized to fit the
 * view's measured size. A value replaced in the meantime is left to its own runnable.
 */
public class NameTextRunnable implements Runnable {

	final ChannelTopMenuFragmentLogic fragment;
	final TopBarViewHolder holder;
	final String value;

	public NameTextRunnable(ChannelTopMenuFragmentLogic fragment, TopBarViewHolder holder, String value) {
		this.fragment = fragment;
		this.holder = holder;
		this.value = value;
	}

	@Override
	public void run() {
		if (holder.coinsText != null && value.equals(holder.coinsText.getText().toString())) {
			TextViewUtils.autoSizeText(holder.coinsText, value, false, true, -1, -1);
		}
	}
}
