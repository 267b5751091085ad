/*
 * Abstract base for screens hosted by a DPBaseActivity or DPBaseMenuActivity that ties lifecycle
 * steps to shared app state. It reads a back-to-main-menu flag from the arguments, shows the
 * limited-sale ticker on resume and hides it on pause, and shows pending start popups. When the
 * host finishes, it removes the account listener. Back presses first let exit popups consume the
 * event, then honour the flag or defer to the subclass's handleBack.
 */
package alnovio;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.activities.base.DPBaseActivity;
import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.holdem.fragments.channelsaletopmenu.ChannelSaleTopMenuFragmentLogic;
import com.telletia.holdem.fragments.channelsubbottommenu.ChannelSubBottomMenuFragmentLogic;
import com.telletia.infra.activities.base.BaseActivity;

public abstract class BaseScreenFragment extends AbstractBaseFragment {
	public AccountEventListener accountHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		if (data != null) {
			// The flag is static, so it is shared by all screens until onBackPressed resets it; a
			// missing key yields false.
			DPBaseActivity.backPressedToMainMenu = data.getBoolean("BackPressedToMainMenuKey", false);
		}
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		BaseActivity activity = getHostActivity();

		if( AppUtil.isLimitedSaleActive() )
			activity.dispatchEvent(new TickerEvent(TickerState.SHOW_TICKER));
		
		// Start popups are shown only once the controller is ready and the shared pending queue is
		// not empty.
		if(activity.isControllerReady())
		{
			StateManager manager = getStateManager().getStateManager();
		
			if(!StateManager.pendingPopups.isEmpty())
				manager.showPopups(PopupTiming.START);
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		if( AppUtil.isLimitedSaleActive() )
			getHostActivity().dispatchEvent(new TickerEvent(TickerState.HIDE_TICKER));
	}
	
	@Override
	public void onStop() {
		super.onStop();

		// Removal happens only when the host is finishing, not on every stop.
		if (getHostActivity().isFinishing()) {
			DeviceUtils accountFragment = (DeviceUtils) getHostActivity().getManagers().getManager(R.id.mng_account);
			if (accountFragment != null) {
				accountFragment.removeAccountListener(accountHandler);
			}
		}
	}

	@Override
	protected void onBackPressed(GameEvent event)
	{
		// A true result means an exit popup was shown, which consumes the back press.
		if( getStateManager().getStateManager().showPopups(PopupTiming.EXIT) )
			return;
		
		// Back was requested to lead to the main menu instead of the screen's own handling
		if (DPBaseActivity.backPressedToMainMenu) {
			openScreen(PaymentFragmentFactory.createScreenBuilder(this, 15).start().build());
			// Cleared after use so only one back press is redirected per set flag.
			DPBaseActivity.backPressedToMainMenu = false;
		} else {
			handleBack(event);
		}
	}
	
	public abstract void handleBack(GameEvent event);
	
	public void setMode(int mode) {
		
	}
	
	private StateManagerHolder getStateManager() {
		// A host that is not a DPBaseActivity is cast to DPBaseMenuActivity, so any other host
		// type throws ClassCastException here.
		return super.getHostActivity() instanceof DPBaseActivity ? getBaseActivity() : getMenuActivity(); 	
	}
	
	public DPBaseActivity getBaseActivity() {
		return (DPBaseActivity)super.getHostActivity();
	}
	
	public DPBaseMenuActivity getMenuActivity() {
		return (DPBaseMenuActivity)super.getHostActivity();
	}
	
	public void dismissMenu() {
		getMenuActivity().getBackStackScreenId().close();	
	}
	
	public void setSubMenuEnabled(boolean enabled) {	
		DPBaseMenuActivity activity = getMenuActivity();
		if (activity != null) {
			ChannelSubBottomMenuFragmentLogic mBottomSubMenu = activity.getSubBottomMenuFragment();
			if (mBottomSubMenu != null)
				mBottomSubMenu.setTooltipVisible(enabled);
		}
	}
	
	public void showFloatingBar(String text) {

		ChannelSaleTopMenuFragmentLogic bar = getMenuActivity().isOnRootScreen();
		// getDimension returns the floatingBarTextSize resource already converted to pixels.
		Resources res = getResources();
		bar.showFloatingBarText(text, res.getDimension(R.dimen.floatingBarTextSize), true);

	}
	
	@Override
	protected abstract FragmentLogic buildLogic();

	@Override
	protected abstract LogicOptions createOptions();

	@Override
	protected abstract void initView(View view, Bundle savedInstanceState);
}
