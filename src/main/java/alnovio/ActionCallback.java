/*
 * Listens for a permission result and may dispatch the action's post actions. A fresh grant and an
 * existing grant do the same thing. Dispatch happens only when the action's needsOpenGraphPost
 * accepts the params.
 */
package alnovio;

/**
 * Permission callback that dispatches the post actions when eligible.
 * 
 */
class ActionCallback implements PermissionResultListener
{
	final ProtocolAction action;
	final int[] params;
	final PopupContext screen;

	ActionCallback(ProtocolAction protocolAction, int[] params, PopupContext screen)
	{
		this.action = protocolAction;
		this.params = params;
		this.screen = screen;
	}

	@Override
	public void onGranted()
	{
		notifyIfEligible();
	}

	@Override
	public void onDenied()
	{
	}

	@Override
	public void onAlreadyGranted()
	{
		notifyIfEligible();
	}

	private void notifyIfEligible()
	{
		if (action.needsOpenGraphPost(params))
		{
			action.dispatchPostActions(screen, params);
		}
	}
}
