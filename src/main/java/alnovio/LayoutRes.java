package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Layout ids used by the infra activities, taken from the app's R.
 */
public final class LayoutRes {

	public static final int selectAddress = R.layout.select_address;
	public static final int addressItem = R.layout.address_item;
	public static final int mainMenu = R.layout.main_menu;
	public static final int splash = R.layout.splash_screen;

	private LayoutRes() {
	}
}
