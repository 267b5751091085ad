package alnovio;

import android.view.View;
import android.widget.TextView;

import com.telletia.holdem.fragments.channeltopmenu.ChannelTopMenuFragmentLogic;

/**
 * Listens to the badge of one top-bar icon and shows the icon's counter while the badge is shown.
 */
public class TopMenuButtonListener implements TopMenuButtonAnimator.Listener {

	final TextView countText;

	public TopMenuButtonListener(ChannelTopMenuFragmentLogic fragment, int topLayerId, TextView countText) {
		this.countText = countText;
	}

	@Override
	public void onBadgeChanged(boolean shown) {
		if (countText != null) {
			countText.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
