/*
 * Waits for the account manager to report overall success, then logs it and dispatches the
 * action's post actions with the stored screen and params. The start, per-event success and error
 * callbacks do nothing, so an error never leads to dispatch.
 */
package alnovio;

/**
 * Dispatches the post actions once the account manager succeeds.
 * 
 */
class AccountListener implements AccountEventListener
{
	final ProtocolAction action;
	final PopupContext screen;
	final int[] params;

	AccountListener(ProtocolAction action, PopupContext screen, int[] params)
	{
		this.action = action;
		this.screen = screen;
		this.params = params;
	}

	@Override
	public void onAccountManagerSuccess(AccountManager accountManager, ConfigItem context)
	{
		Logger.debug(this.getClass().getName(), new Object[] { "connectToFB onAccountManagerSuccess" });
		action.dispatchPostActions(screen, params);
	}

	@Override
	public void onEventStart(AccountManager accountManager)
	{
	}

	@Override
	public void onEventSuccess(AccountManager accountManager, ConfigItem context)
	{
	}

	@Override
	public void onEventError(AccountManager accountManager, LoginErrorType error, String errorMessage)
	{
	}

}
