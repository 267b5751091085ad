/*
 * Base activity for the poker screens that ties the Android lifecycle to a state manager held in
 * screenController. A back press first offers exit popups through that state manager; otherwise it
 * either jumps once to screen 15 or falls back to the default handling. From onPause until
 * onResume or onDestroy, the activity stays registered with the application for
 * ShootoutFinishType.FINISH events. onEvent finishes the activity on event type 1008. Server saved
 * data and account-switch messages are passed on to screen 15 and the state manager.
 */
package com.telletia.holdem.activities.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.activities.base.BaseActivity;

import alnovio.AccountEventListener;
import alnovio.AccountManager;
import alnovio.ActionParam;
import alnovio.AppUtil;
import alnovio.BaseMessage;
import alnovio.ConfigItem;
import alnovio.DeviceUtils;
import alnovio.ErrorEventData;
import alnovio.EventListener;
import alnovio.GameEvent;
import alnovio.HostManager;
import alnovio.ListenerParam;
import alnovio.Logger;
import alnovio.NullableBooleanParam;
import alnovio.PaymentFragmentFactory;
import alnovio.PopupTiming;
import alnovio.ServerSavedDataMessage;
import alnovio.ShootoutFinishType;
import alnovio.StateMachineMessageType;
import alnovio.StateManager;
import alnovio.StateManagerHolder;
import alnovio.TourLauncher;

/**
 * Subclasses supply initLayout; every other hook here calls its super implementation, so
 * subclasses that override these hooks should do the same.
 */
public abstract class DPBaseActivity
	extends
		BaseActivity
			implements
				EventListener,
				StateManagerHolder
{
	public AccountEventListener accountListener;
	/**
	 * This is static, so the flag is shared by all instances, and the last activity to run
	 * initActivity2 sets it.
	 */
	public static boolean backPressedToMainMenu = false; //--read from the launching intent; back then returns to the main menu screen.

	@Override
	public void initActivity2()
	{
		super.initActivity2();
		// If the launching intent has no such extra, the flag is reset to false.
		backPressedToMainMenu = this.getIntent().getBooleanExtra("BackPressedToMainMenuKey", false);
	}

	@Override
	public void onBackPressed()
	{
		// Exit popups take priority, and the back press counts as handled when showPopups returns
		// true.
		if (!getStateManager().showPopups(PopupTiming.EXIT))
		{
		    if (backPressedToMainMenu)
		    {
		        //--go to screen 15 (main menu)
	            navigateTo(PaymentFragmentFactory.createScreenBuilder(this, 15).start().build());
	            // The flag is cleared, so only the first unhandled back press goes to screen 15
	            // and the next one uses the default behaviour.
	            backPressedToMainMenu = false;
		    }
		    else
		    {
		        super.onBackPressed();
		    }
		}
	}

	@Override
	public StateManager getStateManager()
	{
		// This throws ClassCastException if screenController is not a StateManager, and it returns
		// null when screenController is null.
		return (StateManager) screenController;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// An activity that is finishing is not registered, so only backgrounded instances listen
		// for finish events.
		if (!isFinishing())
		{
			TelletiaPokerApplication.getInstance().register(ShootoutFinishType.FINISH, this);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// The content view is hidden while the activity is stopped, and onResume shows it again.
		getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.INVISIBLE);

		if (isFinishing())
		{
			// The listener is removed only when the activity is finishing, not on an ordinary
			// stop.
			DeviceUtils deviceUtils = (DeviceUtils) getManagers().getManager(R.id.mng_account);
			if (deviceUtils != null)
			{
				deviceUtils.removeAccountListener(accountListener);
			}
		}

	}

	@Override
	public void onResume()
	{
		getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.VISIBLE);

		super.onResume();
		// This undoes the registration made in onPause, and it also runs on a first resume when
		// nothing was registered.
		TelletiaPokerApplication.getInstance().unregister(ShootoutFinishType.FINISH, this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		TelletiaPokerApplication.getInstance().unregister(ShootoutFinishType.FINISH, this);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// Keep-alive is turned off before every activity launched for a result.
		setKeepAliveOnPause(false);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onScreenChanged(int screenId)
	{
		super.onScreenChanged(screenId);
		TourLauncher launcher = (TourLauncher) TelletiaPokerApplication.getInstance().getLauncher();
		launcher.onScreenChanged(screenId);
	}

	@Override
	protected void onServerSavedDataReceived(ServerSavedDataMessage serverSavedData)
	{
		Logger.log(this, new Object[]{"DP onServerSavedData"});
		HostManager hostManager = (HostManager) getManagers().getManager(R.id.mng_host);
		// A non-empty host list that fails matchesHosts, or a null tableId, leads to screen 15
		// alone. For example, hosts present and matching with tableId "" matches neither branch,
		// so nothing happens.
		if (((serverSavedData.data.hosts != null && serverSavedData.data.hosts.length > 0) && !hostManager.matchesHosts(serverSavedData.data.hosts)) || serverSavedData.data.tableId == null)
		{
			navigateTo(PaymentFragmentFactory.createScreenBuilder(this, 15).start().build());
		}
		else if (!TextUtils.isEmpty(serverSavedData.data.tableId))
		{
		    navigateTo(PaymentFragmentFactory.createScreenBuilder(this, 15).start().build());
			// The table id is handed to the state manager only after screen 15 has been requested.
			ActionParam obj = NullableBooleanParam.create(serverSavedData.data.tableId, true, false);
			getStateManager().execute(obj);
		}
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		AppUtil.handleActivityEvent(keyCode, this);
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public void onEvent(GameEvent event)
	{
		switch (event.getType())
		{
		// Any event type other than 1008 is ignored.
		case 1008:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isControllerReady()
	{
		return false;
	}

	@Override
	public void dispose()
	{
		// The activity is hidden only on the first dispose, but super.dispose always runs.
		if (!disposed)
		{
			setVisible(false);
		}
		super.dispose();
	}

	@Override
	public void onMessage(StateMachineMessageType messageType, BaseMessage message, ListenerParam listenerParam)
	{
		switch (messageType)
		{
		case SM_USER_ACCOUNT_SWITCHED:
			{
				ErrorEventData errorEventData = (ErrorEventData) message;
				onUserAccountSwitched(errorEventData.source, errorEventData.detail);
				break;
			}
		case SM_STARTED_SWITCH_ACCOUNT:
			{
				ErrorEventData errorEventData = (ErrorEventData) message;
				onStartedSwitchAccount(errorEventData.source, errorEventData.detail);
				break;
			}
		default:
			break;
		}
		// Every message, including the two handled above, is forwarded to the base class.
		super.onMessage(messageType, message, listenerParam);
	}

	public void onUserAccountSwitched(AccountManager userAccount, ConfigItem errorConfigItem)
	{
		// This guard prevents a NullPointerException, because getStateManager would return null
		// here.
		if (screenController != null)
        {
            getStateManager().onUserAccountSwitched(userAccount, errorConfigItem);
        }
	}

	public void onStartedSwitchAccount(AccountManager userAccount, ConfigItem errorConfigItem)
	{
		// This uses the same null guard as onUserAccountSwitched, so calls made before
		// screenController exists are dropped.
		if (screenController != null)
        {
            getStateManager().onStartedSwitchAccount(userAccount, errorConfigItem);
        }
	}

	@Override
	public abstract void initLayout();
}
