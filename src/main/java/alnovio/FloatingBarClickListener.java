package alnovio;

import android.view.View;

import com.telletia.holdem.fragments.channelsaletopmenu.ChannelSaleTopMenuFragmentLogic;

/**
 * A tap on the floating bar toggles it (restoreFloatingBar): a bar slid aside comes back with its
 * title, a bar in place slides aside and back.
 */
public class FloatingBarClickListener implements View.OnClickListener {

	final ChannelSaleTopMenuFragmentLogic fragment;

	public FloatingBarClickListener(ChannelSaleTopMenuFragmentLogic fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.restoreFloatingBar();
	}
}
